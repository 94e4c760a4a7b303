/*
 * Observes a Completable and works in one of two modes fixed at construction. Mode 0 turns a
 * Completable into a Maybe: completion becomes an empty completion, and an error is passed through
 * a Function to become a success value. Mode 1 runs the side-effect callbacks held by a
 * CompletablePeek (subscribe, complete, error, terminate, after-terminate, dispose) around each
 * signal before forwarding it to a CompletableObserver. Both modes store the upstream Disposable
 * in onSubscribe and hand themselves downstream as the Disposable. A failing subscribe callback in
 * mode 1 leaves the DISPOSED marker in upstream, which changes how later signals are handled.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.operators.completable.CompletablePeek;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;

public final class CompletablePeekObserver implements CompletableObserver, Disposable {
    /**
     * 0 means downstream is a MaybeObserver and parent a Function, and 1 means parent is a
     * CompletablePeek and downstream a CompletableObserver; every method casts the two Object
     * fields according to this value.
     */
    public final int kind;

    public final Object downstream;

    public final Object parent;

    /**
     * Null until onSubscribe runs. In mode 1 it may hold DisposableHelper.DISPOSED after the
     * subscribe callback fails.
     */
    public Disposable upstream;

    public CompletablePeekObserver(MaybeObserver downstream, Function parent) {
        kind = 0;
        this.downstream = downstream;
        this.parent = parent;
    }

    public CompletablePeekObserver(CompletablePeek parent, CompletableObserver downstream) {
        this.kind = 1;
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ((Disposable) this.upstream).dispose();
                break;
            default:
                // The onDispose callback runs first, and its failure goes to the global
                // RxJavaPlugins handler instead of being thrown, so the upstream is still disposed
                // afterwards.
                try {
                    ((CompletablePeek) this.parent).onDispose.run();
                }catch (Throwable ev) {
                    Exceptions.throwIfFatal(ev);
                    RxJavaPlugins.onError(ev);
                }
                ((Disposable) this.upstream).dispose();
                break;
        }
    }

    @Override
    public final boolean isDisposed() {
        switch (this.kind) {
            case 0:
                return ((Disposable) this.upstream).isDisposed();
            default:
                return this.upstream.isDisposed();
        }
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                ((MaybeObserver) this.downstream).onComplete();
                break;
            default:
                CompletableObserver parameter = (CompletableObserver) this.downstream;
                CompletablePeek completablePeek = (CompletablePeek) this.parent;
                // DISPOSED here means the subscribe callback already failed and the downstream
                // already got an error, so completion is dropped.
                if (this.upstream == DisposableHelper.DISPOSED) {
                    break;
                }
                // If onComplete or onTerminate throws, the downstream gets that error in place of
                // completion, and the early return also skips onAfterTerminate.
                try {
                    completablePeek.onComplete.run();
                    completablePeek.onTerminate.run();
                }catch (Throwable ev) {
                    Exceptions.throwIfFatal(ev);
                    parameter.onError(ev);
                    return;
                }
                parameter.onComplete();
                // onAfterTerminate runs after the terminal signal has gone downstream, so its
                // failure can only be reported globally.
                try {
                    completablePeek.onAfterTerminate.run();
                }catch (Throwable ev1) {
                    Exceptions.throwIfFatal(ev1);
                    RxJavaPlugins.onError(ev1);
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (this.kind) {
            case 0:
                MaybeObserver parameter = (MaybeObserver) this.downstream;
                Object result;
                // The function maps the error to a replacement value. A null result counts as a
                // failure, and the downstream then gets a CompositeException holding the original
                // error and the new one.
                try {
                    result = ((Function) this.parent).apply(error);
                    Objects.requireNonNull(result, "The itemSupplier returned a null value");
                }catch (Throwable ev) {
                    Exceptions.throwIfFatal(ev);
                    parameter.onError(new CompositeException(error, ev));
                    return;
                }
                parameter.onSuccess(result);
                break;
            default:
                CompletablePeek completablePeek = (CompletablePeek) this.parent;
                // After a failed subscribe callback the downstream is already terminated, so this
                // second error goes to the global handler.
                if (this.upstream == DisposableHelper.DISPOSED) {
                    RxJavaPlugins.onError(error);
                    return;
                }
                // The error is always forwarded downstream. If onError or onTerminate throws, the
                // forwarded error is a CompositeException of the original and the callback's
                // failure.
                try {
                    completablePeek.onError.accept(error);
                    completablePeek.onTerminate.run();
                }catch (Throwable ev1) {
                    Exceptions.throwIfFatal(ev1);
                    error = new CompositeException(error, ev1);
                }
                ((CompletableObserver) this.downstream).onError(error);
                try {
                    completablePeek.onAfterTerminate.run();
                }catch (Throwable ev2) {
                    Exceptions.throwIfFatal(ev2);
                    RxJavaPlugins.onError(ev2);
                }
                break;
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (this.kind) {
            case 0:
                // validate refuses a second subscription when upstream is already set, so only the
                // first Disposable is stored and passed downstream.
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    ((MaybeObserver) this.downstream).onSubscribe(this);
                }
                break;
            default:
                CompletableObserver parameter = (CompletableObserver) this.downstream;
                // The subscribe callback runs before upstream is stored. On failure the incoming
                // Disposable is disposed, upstream is marked DISPOSED, and EmptyDisposable.error
                // gives the downstream a subscription and the error.
                try {
                    ((CompletablePeek) this.parent).onSubscribe.accept(disposable);
                }catch (Throwable ev) {
                    Exceptions.throwIfFatal(ev);
                    disposable.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    EmptyDisposable.error(ev, parameter);
                    return;
                }
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    parameter.onSubscribe(this);
                }
                break;
        }
    }
}
