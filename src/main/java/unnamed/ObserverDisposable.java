/*
 * Links one Observer to a PublishSubject and serves as its disposable. The inherited AtomicBoolean
 * records disposal. The first dispose() passes this object to subject.d, and repeated calls do
 * nothing.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ObserverDisposable extends AtomicBoolean implements Disposable {

    private static final long serialVersionUID = 3562861878281475070L;

    public final PublishSubject subject;

    public final Observer observer;

    public ObserverDisposable(Observer actual, PublishSubject subject) {
        this.observer = actual;
        this.subject = subject;
    }

    @Override
    public final void dispose() {
        if (compareAndSet(false, true)) {
            subject.d(this);
        }
    }

    @Override
    public final boolean isDisposed() {
        // Becomes true on the first dispose and never resets.
        return get();
    }
}
