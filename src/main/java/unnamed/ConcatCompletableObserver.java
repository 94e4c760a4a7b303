/*
 * Subscribes to an array of completable sources one at a time, starting the next only after the
 * previous one completes, and completes downstream after the last. The inherited AtomicInteger
 * counts pending drain requests, so only one thread runs the loop at a time. A completion that
 * arrives while subscribe is still running becomes another loop pass instead of a nested call. An
 * error from any source goes straight downstream, and no further source is subscribed.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConcatCompletableObserver extends AtomicInteger implements CompletableObserver {
	private static final long serialVersionUID = -7965400327305809232L;
	public final CompletableSource[] sources;
	public int index;
	public final CompletableObserver downstream;
	public final SequentialDisposable disposable;

	public ConcatCompletableObserver(CompletableObserver observer, CompletableSource[] sourceArray) {
		this.downstream = observer;
		this.sources = sourceArray;
		this.disposable = new SequentialDisposable();
	}

	public final void drain() {
		SequentialDisposable sd = this.disposable;
		// Only the caller that moves the counter from zero drains; later callers just leave a
		// missed pass behind.
		if (sd.isDisposed() || getAndIncrement() != 0) return;
		do {
			if (sd.isDisposed()) return;
			int i = this.index;
			this.index = i + 1;
			CompletableSource[] completableSourceArray = this.sources;
			// With two sources, the third pass reads index 2, equal to the length, and completes
			// downstream.
			if (i == completableSourceArray.length) {
				this.downstream.onComplete();
				return;
			}
			completableSourceArray[i].subscribe(this);
		} while(this.decrementAndGet() != 0);

	}

	public final void onComplete() {
		this.drain();
	}

	public final void onError(Throwable th) {
		this.downstream.onError(th);
	}

	public final void onSubscribe(Disposable d) {
		this.disposable.replace(d);
	}
}
