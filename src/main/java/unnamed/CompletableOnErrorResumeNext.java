/*
 * Watches a Completable and, on its first error, asks errorMapper for a fallback CompletableSource
 * and subscribes itself to it, so downstream sees completion or the fallback's outcome. The
 * AtomicReference this class extends holds the current upstream Disposable. onSubscribe swaps that
 * Disposable in, and dispose cuts whichever upstream holds the slot.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * On error resume next completable.
 */
public final class CompletableOnErrorResumeNext extends AtomicReference implements CompletableObserver, Disposable {

	private static final long serialVersionUID = 5018523762564524046L;

	public final CompletableObserver downstream;

	public final Function errorMapper;

	/**
	 * Set by the first error, so the resume happens at most once and any later error goes straight
	 * downstream.
	 */
	public boolean done;

	public CompletableOnErrorResumeNext(CompletableObserver actual, Function errorMapper) {
		this.downstream = actual;
		this.errorMapper = errorMapper;
	}

	@Override
	public void dispose() {
		DisposableHelper.dispose(this);
	}

	@Override
	public boolean isDisposed() {
		return DisposableHelper.isDisposed((Disposable) get());
	}

	@Override
	public void onComplete() {
		downstream.onComplete();
	}

	@Override
	public void onError(Throwable e) {
		if (done) {
			downstream.onError(e);
			return;
		}
		done = true;
		CompletableSource c;

		try {
			Object apply = errorMapper.apply(e);
			c = (CompletableSource) Objects.requireNonNull(apply, "The errorMapper returned a null CompletableSource");
		} catch (Throwable ex) {
			Exceptions.throwIfFatal(ex);
			// Downstream gets both the original error and the mapper's failure.
			downstream.onError(new CompositeException(e, ex));
			return;
		}

		c.subscribe(this);
	}

	@Override
	public void onSubscribe(Disposable d) {
		// replace lets the fallback's Disposable take over the original upstream's slot.
		DisposableHelper.replace(this, d);
	}

}
