/*
 * Observer for the inner source of a ConcatMainSubscriber; it turns that source's signals into
 * work for the parent's drain loop. Each item becomes the shared NEXT_MARKER in the parent's
 * queue, and the first terminal signal disposes the parent's upstream and marks the parent done.
 * The local done flag makes every later signal a no-op, except errors, which go to RxJavaPlugins.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class MainInnerObserver extends DisposableObserver {
    public boolean done;
    public final ConcatMainSubscriber parent;

    public MainInnerObserver(ConcatMainSubscriber concatMainSubscriber) {
        this.parent = concatMainSubscriber;
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        ConcatMainSubscriber concatMainSubscriber = this.parent;
        DisposableHelper.dispose(concatMainSubscriber.upstream);
        concatMainSubscriber.done = true;
        concatMainSubscriber.drain();
    }

    @Override
    public final void onError(Throwable throwable) {
        if (this.done) {
            RxJavaPlugins.onError(throwable);
            return;
        }
        this.done = true;
        ConcatMainSubscriber concatMainSubscriber = this.parent;
        DisposableHelper.dispose(concatMainSubscriber.upstream);
        // If the parent already holds a terminal error, this one is reported elsewhere and the
        // parent is neither marked done nor drained here.
        if (concatMainSubscriber.errors.tryAddThrowableOrReport(throwable)) {
            concatMainSubscriber.done = true;
            concatMainSubscriber.drain();
        }
    }

    @Override
    public final void onNext(Object object) {
        if (this.done) {
            return;
        }
        ConcatMainSubscriber concatMainSubscriber = this.parent;
        // Only the marker is queued, never the received value, so the parent learns that an item
        // arrived but not what it was.
        concatMainSubscriber.queue.offer(ConcatMainSubscriber.NEXT_MARKER);
        concatMainSubscriber.drain();
    }
}
