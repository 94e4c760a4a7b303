/*
 * Holds one of four Completable observer behaviours, chosen by kind. Kind 0 forwards terminal
 * signals to an observer and keeps the upstream Disposable in an AtomicReference. Kind 1 calls a
 * CompletableDoOnEvent callback before forwarding. Kind 2 uses a Predicate to turn chosen errors
 * into completion. Any other kind converts completion into a Single value taken from a
 * CompletableToSingle.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.operators.completable.CompletableDoOnEvent;
import io.reactivex.rxjava3.internal.operators.completable.CompletableToSingle;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableSwitchObserver implements CompletableObserver {
    /**
     * Decides how first and second are cast: for kinds 1 and 2, first is the CompletableObserver
     * and second the callback or Predicate; for kind 0, second is the AtomicReference; for other
     * kinds, first is the CompletableToSingle and second the SingleObserver.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * Stores the arguments in the given order. The constructor below puts its source into second
     * and its observer into first.
     */
    public CompletableSwitchObserver(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                ((CompletableObserver) this.first).onComplete();
                break;
            case 1:
                CompletableObserver parameter = (CompletableObserver) this.first;
                // The event callback gets null to mark completion. If it throws, the observer gets
                // that error instead of completion.
                try {
                    ((CompletableDoOnEvent) this.second).onEvent.accept(null);
                }catch (Throwable ev) {
                    Exceptions.throwIfFatal(ev);
                    parameter.onError(ev);
                    return;
                }
                parameter.onComplete();
                break;
            case 2:
                ((CompletableObserver) this.first).onComplete();
                break;
            default:
                Object result;
                SingleObserver parameter1 = (SingleObserver) this.second;
                CompletableToSingle source = (CompletableToSingle) this.first;
                // A non-null supplier takes priority over the fixed completionValue. For example,
                // with no supplier and completionValue "x", the observer gets onSuccess("x"); a
                // null result from either source becomes a NullPointerException error.
                Supplier func = source.completionValueSupplier;
                if (func != null) {
                    try {
                        result = func.get();
                    }catch (Throwable ev1) {
                        Exceptions.throwIfFatal(ev1);
                        parameter1.onError(ev1);
                        return;
                    }
                }
                else {
                    result = source.completionValue;
                }
                if (result == null) {
                    parameter1.onError(new NullPointerException("The value supplied is null"));
                }
                else {
                    parameter1.onSuccess(result);
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (this.kind) {
            case 0:
                ((CompletableObserver) this.first).onError(error);
                break;
            case 1:
                CompletableObserver parameter = (CompletableObserver) this.first;
                // The error is always forwarded. A throwing callback is folded into a
                // CompositeException alongside it.
                try {
                    ((CompletableDoOnEvent) this.second).onEvent.accept(error);
                }catch (Throwable ev) {
                    Exceptions.throwIfFatal(ev);
                    error = new CompositeException(error, ev);
                }
                parameter.onError(error);
                break;
            case 2:
                boolean b;
                CompletableObserver parameter1 = (CompletableObserver) this.first;
                try {
                    // true swallows the error and completes the observer, and false forwards the
                    // error unchanged. If the predicate itself throws, the observer gets both
                    // errors in a CompositeException.
                    b = ((Predicate) this.second).test(error);
                }catch (Throwable ev1) {
                    Exceptions.throwIfFatal(ev1);
                    parameter1.onError(new CompositeException(error, ev1));
                    return;
                }
                if (b) {
                    parameter1.onComplete();
                }
                else {
                    parameter1.onError(error);
                }
                break;
            default:
                ((SingleObserver) this.second).onError(error);
                break;
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (this.kind) {
            case 0:
                // Kind 0 does not call the observer's onSubscribe. The Disposable is placed in the
                // shared AtomicReference, replacing any earlier one without disposing it.
                DisposableHelper.replace((AtomicReference) this.second, disposable);
                break;
            case 1:
                ((CompletableObserver) this.first).onSubscribe(disposable);
                break;
            case 2:
                ((CompletableObserver) this.first).onSubscribe(disposable);
                break;
            default:
                ((SingleObserver) this.second).onSubscribe(disposable);
                break;
        }
    }

    public CompletableSwitchObserver(Object source, CompletableObserver observer, int kind) {
        this.kind = kind;
        this.second = source;
        this.first = observer;
    }
}
