/*
 * Receives each worker a multi-worker scheduler hands out, together with the worker's index. It
 * forwards the index, both subscriber arrays and the worker to the owning ParallelRunOn's a
 * method, so one callback instance serves every index.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.operators.parallel.ParallelRunOn;
import io.reactivex.rxjava3.internal.schedulers.SchedulerMultiWorkerSupport;

import org.reactivestreams.Subscriber;

public final class ParallelWorkerCallback implements SchedulerMultiWorkerSupport.WorkerCallback {

    public ParallelWorkerCallback(ParallelRunOn parallelRunOn, Subscriber[] spuArray, Subscriber[] jcudArray) {
        super();
        this.parent = parallelRunOn;
        this.subscribers = spuArray;
        this.rails = jcudArray;
    }

    public final ParallelRunOn parent;
    public final Subscriber[] subscribers;
    public final Subscriber[] rails;

    @Override
    public final void onWorker(int id, Scheduler.Worker w) {
        this.parent.a(id, this.subscribers, this.rails, w);
    }
}
