/*
 * Splits a Flowable into consecutive windows of equal duration, each delivered downstream as a
 * UnicastProcessor wrapped in a WindowSignal. The periodic timer on the scheduler never touches a
 * window itself; it enqueues restartSentinel. drain, serialized by the inherited missed counter,
 * takes items and sentinels from the shared queue in order, forwarding items to the current window
 * and replacing the window at each sentinel. createFirstWindow opens the first window before it
 * starts the timer and the unbounded upstream request, so neither a tick nor an item can arrive
 * before a window exists.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableWindowTimed;
import io.reactivex.rxjava3.internal.queue.MpscLinkedQueue;
import io.reactivex.rxjava3.processors.UnicastProcessor;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

public final class WindowTimedSubscriber2 extends TimedSubscriberBase implements Runnable {
    private static final long serialVersionUID = 1155822639622580836L;
    /**
     * Compared by identity, so no upstream item can be mistaken for a tick.
     */
    public static final Object restartSentinel = new Object();
    public UnicastProcessor window;
    public final Scheduler scheduler;
    /**
     * Passed to every UnicastProcessor created here as the runnable that the processor runs on
     * termination or cancellation.
     */
    public final CleanupTask restartTask;
    public final SequentialDisposable timer;

    public WindowTimedSubscriber2(Subscriber subscriber, long j, TimeUnit timeUnit, Scheduler scheduler, int i) {
        super(subscriber, j, timeUnit, i);
        this.scheduler = scheduler;
        this.timer = new SequentialDisposable();
        this.restartTask = new CleanupTask(12, this);
    }

    @Override
    public final void cleanupResources() {
        this.timer.dispose();
    }

    @Override
    public final void createFirstWindow() {
        if (this.downstreamCancelled.get()) {
            return;
        }
        if (this.requested.get() != 0) {
            this.windowCount.getAndIncrement();
            UnicastProcessor create = UnicastProcessor.create(this.bufferSize, this.restartTask);
            this.window = create;
            // The first window counts as one emission against downstream demand.
            this.emitted = 1L;
            WindowSignal windowSignal = new WindowSignal(create);
            this.downstream.onNext(windowSignal);
            // The first tick comes one timespan after the window opens and then repeats every
            // timespan; the disposable is kept in timer so that cleanup can stop it.
            this.timer.replace(this.scheduler.schedulePeriodicallyDirect(this, this.timespan, this.timespan, this.unit));
            if (windowSignal.tryAbandon()) {
                this.window.onComplete();
            }
            this.upstream.request(Long.MAX_VALUE);
            return;
        }
        // With no downstream demand for even one window, upstream is cancelled and the result of
        // FlowableWindowTimed.e(emitted) is signalled through onError.
        this.upstream.cancel();
        this.downstream.onError(FlowableWindowTimed.e(this.emitted));
        cleanupResources();
        this.upstreamCancelled = true;
    }

    @Override
    public final void drain() {
        if (getAndIncrement() == 0) {
            MpscLinkedQueue mpscLinkedQueue = this.queue;
            Subscriber subscriber = this.downstream;
            UnicastProcessor unicastProcessor = this.window;
            int missed = 1;
            while (true) {
                // After termination or a demand failure, each pass drops queued items and the
                // window reference.
                if (this.upstreamCancelled) {
                    mpscLinkedQueue.clear();
                    this.window = null;
                    unicastProcessor = null;
                } else {
                    boolean z = this.done;
                    Object poll = mpscLinkedQueue.poll();
                    boolean z2 = poll == null;
                    // Termination waits until the queue is empty, so items queued before
                    // onComplete or onError still reach the current window first.
                    if (z && z2) {
                        Throwable th = this.error;
                        if (th != null) {
                            if (unicastProcessor != null) {
                                unicastProcessor.onError(th);
                            }
                            subscriber.onError(th);
                        } else {
                            if (unicastProcessor != null) {
                                unicastProcessor.onComplete();
                            }
                            subscriber.onComplete();
                        }
                        cleanupResources();
                        this.upstreamCancelled = true;
                        continue;
                    } else if (!z2) {
                        // Example: with requested 2 and emitted 1 after the first window, the
                        // first tick closes that window and opens a second, making emitted 2; the
                        // next tick finds requested equal to emitted and ends with an error.
                        if (poll == restartSentinel) {
                            if (unicastProcessor != null) {
                                unicastProcessor.onComplete();
                                this.window = null;
                                unicastProcessor = null;
                            }
                            // Downstream no longer wants windows, so the timer stops, and later
                            // items are dropped because no window is open.
                            if (this.downstreamCancelled.get()) {
                                this.timer.dispose();
                            } else {
                                long j = this.requested.get();
                                long j2 = this.emitted;
                                if (j == j2) {
                                    this.upstream.cancel();
                                    cleanupResources();
                                    this.upstreamCancelled = true;
                                    subscriber.onError(FlowableWindowTimed.e(this.emitted));
                                } else {
                                    this.emitted = j2 + 1;
                                    this.windowCount.getAndIncrement();
                                    UnicastProcessor create = UnicastProcessor.create(this.bufferSize, this.restartTask);
                                    this.window = create;
                                    unicastProcessor = create;
                                    WindowSignal windowSignal = new WindowSignal(create);
                                    subscriber.onNext(windowSignal);
                                    if (windowSignal.tryAbandon()) {
                                        unicastProcessor.onComplete();
                                    }
                                }
                            }
                        } else if (unicastProcessor != null) {
                            unicastProcessor.onNext(poll);
                        }
                        continue;
                    }
                }
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs on the scheduler thread; queuing a sentinel keeps window switching inside drain and
        // places it after the items already queued.
        this.queue.offer(restartSentinel);
        drain();
    }
}
