/*
 * Splits an upstream Flowable into consecutive windows, each a UnicastProcessor emitted downstream
 * through a WindowSignal. A window closes when maxSize items have passed through it or when the
 * periodic timer fires. Items and timer ticks are taken from one queue by a single drainer, so
 * window switches and item delivery stay in order. With restartTimer, each new window reschedules
 * the timer on a dedicated worker and ticks tagged for older windows are dropped; otherwise one
 * scheduler-wide periodic task serves every window. A missing downstream request for a new window
 * ends the stream with an error.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableWindowTimed;
import io.reactivex.rxjava3.internal.queue.MpscLinkedQueue;
import io.reactivex.rxjava3.processors.UnicastProcessor;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

public final class WindowTimedSubscriber extends TimedSubscriberBase implements Runnable {
	private static final long serialVersionUID = -6130475889925953722L;
	public final Scheduler scheduler;
	public final Scheduler.Worker worker;
	/**
	 * Holds the window now receiving items; it is replaced by nextWindow and set to null once the
	 * upstream is cancelled.
	 */
	public UnicastProcessor window;
	public final long maxSize;
	public final boolean restartTimer;
	public final SequentialDisposable timer;
	/**
	 * Counts items delivered to the current window and resets to 0 when a window rolls over.
	 */
	public long count;

	public WindowTimedSubscriber(int bufferSize, long timespan, long maxSize, Scheduler scheduler, TimeUnit unit, Subscriber actual, boolean restartTimer) {
		super(actual, timespan, unit, bufferSize);
		this.scheduler = scheduler;
		this.maxSize = maxSize;
		this.restartTimer = restartTimer;
		// A worker exists only in restart mode, which is why dispose checks it for null.
		if (restartTimer) this.worker = scheduler.createWorker();
		else this.worker = null;

		this.timer = new SequentialDisposable();
	}

	@Override
	public final void dispose() {
		// Stops the periodic timer and, in restart mode, the dedicated worker.
		this.timer.dispose();
		Scheduler.Worker worker = this.worker;
		if (worker != null) worker.dispose();
	}

	@Override
	public final void start() {
		// Window 1 opens only if downstream has requested something. With no request, the upstream
		// is cancelled and downstream gets an error built from the current emitted count.
		if (!super.downstreamCancelled.get()) {
			if (super.requested.get() != 0L) {
				// emitted becomes 1 and doubles as this window's index, so its timer ticks carry
				// 1.
				long outindex = super.emitted = 1L;
				super.windowCount.getAndIncrement();
				this.window = UnicastProcessor.create(super.bufferSize, this);
				WindowSignal ws = new WindowSignal(this.window);
				super.downstream.onNext(ws);
				Runnable r = new DelayedOffer(this, outindex);

				SequentialDisposable sd = this.timer;

				long timespan = super.timespan;
				TimeUnit unit = super.unit;
				Disposable d;
				if (this.restartTimer) {
					// The initial delay and the period both equal timespan, so the first tick
					// comes one timespan after start.
					d = this.worker.schedulePeriodically(r, timespan, timespan, unit);
				} else {
					d = this.scheduler.schedulePeriodicallyDirect(r, timespan, timespan, unit);
				}
				sd.replace(d);
				// When tryAbandon reports the window abandoned, the window is completed at once.
				if (ws.tryAbandon()) {
					this.window.onComplete();
				}
				// The upstream is requested without limit; downstream demand is counted in windows
				// and checked in nextWindow.
				super.upstream.request(Long.MAX_VALUE);
			} else {
				super.upstream.cancel();
				super.downstream.onError(FlowableWindowTimed.e(super.emitted));
				dispose();
				super.upstreamCancelled = true;
			}

		}
	}

	@Override
	public final void drain() {
		// Only the call that moves the counter from zero drains; concurrent calls add a pass for
		// this loop to repeat.
		if (getAndIncrement() == 0) {

			MpscLinkedQueue q = this.queue;
			Subscriber downstream = this.downstream;
			UnicastProcessor w = this.window;
			int drainMode = 1;

			while (true) {
				boolean d;
				Object o;
				// After cancellation, queued items are discarded and the window dropped on each
				// pass.
				if (this.upstreamCancelled) {
					q.clear();
					this.window = null;
					w = null;
				} else {
					d = this.done;
					o = q.poll();

					boolean empty = (o == null);
					// Being done with an empty queue ends both the open window and downstream with
					// the same error or completion. It then stops the timers and marks the
					// upstream cancelled, so later passes only clear the queue.
					if (d && empty) {

						Throwable ex = this.error;
						if (ex != null) {
							if (w != null) {
								w.onError(ex);
							}

							downstream.onError(ex);
						} else {
							if (w != null) {
								w.onComplete();
							}

							downstream.onComplete();
						}

						dispose();
						super.upstreamCancelled = true;
						continue;
					} else if (!empty) {

						if (o instanceof DelayedOffer) {
							// Ticks carry the window index they were scheduled for, so in restart
							// mode a tick tagged 2 that arrives after window 3 opened is dropped.
							long index = ((DelayedOffer) o).position;

							// stale timer signals are ignored only when the timer restarts per window
							if (index == super.emitted || !this.restartTimer) {
								this.count = 0L;
								w = nextWindow(w);

							}
							continue;
						} else {
							// With no open window, for example after nextWindow found no demand,
							// the item is dropped.
							if (w != null) {

								w.onNext(o);
								// A window rolls over exactly at maxSize, so with maxSize 3 the
								// third item completes the current window and the fourth goes into
								// a new one.
								long c = this.count + 1L;
								if (c == this.maxSize) {
									this.count = 0L;

									w = nextWindow(w);
								} else {
									this.count = c;
								}
							}
							continue;
						}
					}
				}

				// Subtracts the passes handled; a nonzero result means more drain calls arrived
				// meanwhile, so the loop runs again.
				drainMode = addAndGet((int)(-drainMode));
				if (drainMode == 0) {
					break;
				}
			}
		}
	}

	/**
	 * Completes the given window, then opens and emits the next one if downstream is still active
	 * and has demand left. It returns the new window, or null when none was opened.
	 */
	public final UnicastProcessor nextWindow(UnicastProcessor p) {
		long outindex;
		if (p != null) {
			p.onComplete();
			p = null;
		}
		if (super.downstreamCancelled.get()) {
			dispose();
		} else {
			long idx = super.emitted;
			// Requested equal to emitted means no demand is left for another window, for example a
			// request of 2 after two windows, so the stream ends with an error.
			if (super.requested.get() == idx) {
				super.upstream.cancel();
				dispose();
				super.upstreamCancelled = true;
				super.downstream.onError(FlowableWindowTimed.e(idx));
			} else {
				outindex = super.emitted = idx + 1L;
				super.windowCount.getAndIncrement();
				p = UnicastProcessor.create(super.bufferSize, this);
				this.window = p;
				WindowSignal ws = new WindowSignal(p);
				super.downstream.onNext(ws);
				// Only restart mode reschedules. SequentialDisposable.update disposes the previous
				// periodic task and installs one tagged with the new index, so the period restarts
				// from this window.
				if (this.restartTimer) {
					SequentialDisposable sd = this.timer;
					Scheduler.Worker worker = this.worker;
					Runnable r = new DelayedOffer(this, outindex);
					long timespan = super.timespan;
					sd.update(worker.schedulePeriodically(r,timespan, timespan, super.unit));
				}
				if (ws.tryAbandon()) {
					p.onComplete();
				}

			}
		}
		return p;
	}
}
