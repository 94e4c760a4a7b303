/*
 * Inner observer for a concat-map operator over Single sources. It holds the current inner
 * subscription as its own atomic value and reports each result or error to the shared parent,
 * which then drains.
 */
package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.ErrorMode;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcatInnerObserver extends AtomicReference implements SingleObserver {

    private static final long serialVersionUID = -3051469169682093892L;

    public final ConcatMapSingleParent parent;

    public ConcatInnerObserver(ConcatMapSingleParent parent) {
        this.parent = parent;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // replace stores the new Disposable without disposing the previous one, so the parent can
        // cancel the current inner source through this reference.
        DisposableHelper.replace(this, d);
    }

    @Override
    public final void onSuccess(Object t) {
        ConcatMapSingleParent p = parent;
        // The item is written before state becomes 2, so a drain that sees state 2 finds the item.
        p.item = t;
        p.state = 2;
        p.drain();
    }

    @Override
    public final void onError(Throwable e) {
        ConcatMapSingleParent p = parent;
        // If the parent's error holder has already terminated, the error is reported there and
        // nothing else runs.
        if (p.errors.tryAddThrowableOrReport(e)) {
            // Unless the mode is END, the main source is cancelled at once. With END, the error
            // waits until all sources finish.
            if (p.errorMode != ErrorMode.END) {
                p.upstream.dispose();
            }
            // State 0 lets drain move to the next inner source or terminate with the collected
            // error.
            p.state = 0;
            p.drain();
        }
    }
}
