/*
 * RxJava function that wraps each incoming queued action in a task tied to one scheduler worker,
 * which every task it creates shares.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;

public final class WorkerMapper implements Function {
    public final Scheduler.Worker worker;
    
    public WorkerMapper(Scheduler.Worker worker) {
        this.worker = worker;
    }

    @Override
    public Object apply(Object publisher) {
        // The argument must be a QueuedAction, or this cast throws ClassCastException.
        QueuedAction subscriber = (QueuedAction) publisher;
        return new WorkerActionTask(this, subscriber);
    }
}
