/*
 * Forwards an item only while request demand remains, after skipping disposed state and turning a
 * null item into an error. When no demand is left, the item goes to a subclass hook instead of
 * downstream.
 */
package unnamed;

import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import org.reactivestreams.Subscriber;

public abstract class BackpressureSubscriber extends BasicSubscriber {
    private static final long serialVersionUID = 4127754106204442833L;

    @Override // org.reactivestreams.Subscriber
    public final void onNext(Object obj) {
        if (this.disposable.isDisposed()) {
            return;
        }
        if (obj == null) {
            onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            return;
        }
        // get() is the outstanding request count; produced lowers it by one per delivered item,
        // except when the count is Long.MAX_VALUE, which is left unbounded.
        if (get() != 0) {
            this.downstream.onNext(obj);
            BackpressureHelper.produced(this, 1L);
        } else {
            onMissingRequest();
        }
    }

    public abstract void onMissingRequest();

    public BackpressureSubscriber(Subscriber subscriber) {
        super(subscriber);
    }
}
