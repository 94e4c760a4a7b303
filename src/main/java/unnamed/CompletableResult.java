/*
 * Declares a result holder that collects values, registers ReplayProcessorSubscription listeners,
 * and ends either completed or failed with an error.
 */
package unnamed;

public interface CompletableResult {
    void add(Object obj);

    void addListener(ReplayProcessorSubscription replayProcessorSubscription);

    void clear();

    void complete();

    void fail(Throwable th);

    Throwable getError();

    Object getValue();

    boolean isDone();

    int size();

    Object[] toArray(Object[] objArr);
}
