/*
 * Relays an Observer's items downstream, then on completion subscribes to a SingleSource and emits
 * its value as a final item followed by onComplete. The AtomicReference holds whichever Disposable
 * is current, first the upstream and then the Single's. The inCompletable flag lets the second
 * onSubscribe pass without signalling downstream again.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletionSwitchObserver extends AtomicReference implements Observer, SingleObserver, Disposable {
    private static final long serialVersionUID = -1953724749712440952L;
    public final Observer downstream;
    public boolean inCompletable;
    public SingleSource other;

    public CompletionSwitchObserver(Observer observer, SingleSource singleSource) {
        this.downstream = observer;
        this.other = singleSource;
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) get());
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onComplete() {
        this.inCompletable = true;
        // Clearing the reference without disposing releases the finished upstream and leaves the
        // slot null, so the Single's Disposable can later be stored by setOnce.
        DisposableHelper.replace(this, null);
        SingleSource singleSource = this.other;
        // The source is nulled before subscribing so the observer no longer holds it once the
        // switch has happened.
        this.other = null;
        singleSource.subscribe(this);
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onNext(Object obj) {
        this.downstream.onNext(obj);
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onSubscribe(Disposable disposable) {
        // By the time the Single calls onSubscribe, downstream already holds this object, so only
        // the first call forwards it.
        if (DisposableHelper.setOnce(this, disposable) && !this.inCompletable) {
            this.downstream.onSubscribe(this);
        }
    }

    @Override // io.reactivex.rxjava3.core.SingleObserver
    public final void onSuccess(Object obj) {
        Observer observer = this.downstream;
        observer.onNext(obj);
        observer.onComplete();
    }
}
