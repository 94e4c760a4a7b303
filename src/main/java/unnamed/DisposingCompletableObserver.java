/*
 * Observes one of several completables that share a CompositeDisposable and an AtomicBoolean.
 * Whichever completable terminates first wins the flag, disposes every subscription in the
 * composite and forwards its signal downstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DisposingCompletableObserver implements CompletableObserver {

    public final CompositeDisposable cd;

    public final AtomicBoolean once;

    public final CompletableObserver downstream;

    public DisposingCompletableObserver(CompletableObserver downstream, CompositeDisposable cd, AtomicBoolean once) {
        this.cd = cd;
        this.once = once;
        this.downstream = downstream;
    }

    @Override
    public final void onComplete() {
        if (once.compareAndSet(false, true)) {
            cd.dispose();
            downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Later completions are dropped silently. Later errors go to RxJavaPlugins.onError so that
        // they are not lost.
        if (once.compareAndSet(false, true)) {
            cd.dispose();
            downstream.onError(e);
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Each subscription joins the shared composite so the winner can cancel the rest. Adding
        // to a composite that is already disposed disposes d at once.
        cd.add(d);
    }
}
