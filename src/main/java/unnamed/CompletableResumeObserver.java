/*
 * Completable observer that stores its upstream Disposable in itself and relays completion and
 * errors to the downstream observer unchanged. Calling run subscribes this observer to source, so
 * an instance can be handed to a Scheduler as a task and the subscription happens on that
 * scheduler's thread. Disposing clears both the stored upstream reference and the
 * SequentialDisposable field. isDisposed looks only at the stored upstream reference.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableResumeObserver extends AtomicReference<Disposable> implements CompletableObserver,
        io.reactivex.rxjava3.disposables.Disposable, Runnable {

	private static final long serialVersionUID = 7000911171163930287L;

	public final CompletableObserver downstream;

	public final CompletableSource source;

	public final SequentialDisposable disposable;

	public CompletableResumeObserver(CompletableObserver actual, CompletableSource source) {
		this.downstream = actual;
		this.source = source;
		this.disposable = new SequentialDisposable();
	}

	@Override
	public final void dispose() {
		DisposableHelper.dispose(this);
		disposable.dispose();
	}

	@Override
	public final boolean isDisposed() {
		return DisposableHelper.isDisposed(get());
	}

	@Override
	public final void onComplete() {
		downstream.onComplete();
	}

	@Override
	public final void onError(Throwable e) {
		downstream.onError(e);
	}

	@Override
	public final void onSubscribe(Disposable d) {
		// setOnce accepts only the first Disposable; if one is already stored, the new one is
		// disposed instead of replacing it.
		DisposableHelper.setOnce(this, d);
	}

	@Override
	public final void run() {
		// Subscribing here makes source call onSubscribe on this object, which stores the upstream
		// Disposable that dispose later cancels.
		source.subscribe(this);
	}
}
