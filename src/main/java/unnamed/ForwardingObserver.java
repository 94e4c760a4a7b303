/*
 * Observer that relays events into one of four targets chosen by kind: kind 0 a
 * CompletableObserver, kind 1 a RelayObserverParent's downstream, kind 2 a SampleEmitter, and any
 * other kind a LatestValueCombiner. Kind 0 passes every signal except items; kind 1 passes all
 * signals and stores its Disposable in the parent's serial holder. Kinds 2 and up act as a
 * secondary source: the Disposable goes into the target's other field and items become emit or
 * lazySet calls on the target.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class ForwardingObserver implements Observer {
    public final int kind;
    public final Object target;

    public ForwardingObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void accept(Object obj) {
    }

    private final void reset() {
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onComplete() {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 3 and up have no case here, so completion of this source is ignored for a
        // LatestValueCombiner.
        switch (i) {
            case 0:
                ((CompletableObserver) obj).onComplete();
                break;
            case 1:
                ((RelayObserverParent) obj).downstream.onComplete();
                break;
            case 2:
                SampleEmitter emitter = (SampleEmitter) obj;
                // The main upstream is disposed before the target is told, so it stops producing
                // once this secondary source completes.
                emitter.upstream.dispose();
                emitter.complete();
                break;
        }
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onError(Throwable th) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((CompletableObserver) obj).onError(th);
                break;
            case 1:
                ((RelayObserverParent) obj).downstream.onError(th);
                break;
            case 2:
                SampleEmitter emitter = (SampleEmitter) obj;
                // As on completion, the main upstream is disposed first, then the error goes
                // straight to the downstream.
                emitter.upstream.dispose();
                emitter.downstream.onError(th);
                break;
            default:
                LatestValueCombiner combiner = (LatestValueCombiner) obj;
                // Disposes the main upstream held in the combiner before reporting, so no further
                // items reach it.
                DisposableHelper.dispose(combiner.upstream);
                combiner.downstream.onError(th);
                break;
        }
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onNext(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                // Kind 0 drops items; a CompletableObserver only takes subscription, completion
                // and error.
                break;
            case 1:
                ((RelayObserverParent) target).downstream.onNext(obj);
                break;
            // The item value is not passed on; each arrival only triggers emit on the
            // SampleEmitter.
            case 2:
                ((SampleEmitter) target).emit();
                break;
            // Hands the item to lazySet on the combiner; nothing is sent downstream from here.
            default:
                ((LatestValueCombiner) target).lazySet(obj);
                break;
        }
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onSubscribe(Disposable disposable) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((CompletableObserver) obj).onSubscribe(disposable);
                break;
            case 1:
                ((RelayObserverParent) obj).serial.update(disposable);
                break;
            case 2:
                // setOnce accepts only the first Disposable; a second one is disposed and reported
                // to RxJavaPlugins as a protocol violation.
                DisposableHelper.setOnce(((SampleEmitter) obj).other, disposable);
                break;
            default:
                DisposableHelper.setOnce(((LatestValueCombiner) obj).other, disposable);
                break;
        }
    }
}
