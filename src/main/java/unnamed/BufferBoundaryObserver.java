/*
 * Collects upstream items into several buffers at once and emits every closed buffer downstream.
 * Each buffer is opened by a signal from bufferOpen and closed by its own closing source. Open
 * buffers live in the buffers map under a lock on this object, and a null map means the operator
 * has terminated, so later items and closes are ignored. Closed buffers go into a single-consumer
 * queue that drain empties, and the AtomicInteger value counts pending drain requests so only one
 * thread emits at a time. onSubscribe sets the upstream before it subscribes to the opening
 * source.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class BufferBoundaryObserver<T, U extends Collection<? super T>, Open, Close> extends AtomicInteger implements Observer<T>, Disposable {
   private static final long serialVersionUID = -8466418554264089604L;
   public final ObservableSource<? extends Open> bufferOpen;
   public final Function<? super Open, ? extends ObservableSource<? extends Close>> bufferClose;
   public final Supplier<U> bufferSupplier;
   public final SpscLinkedArrayQueue<U> queue;
   public final CompositeDisposable observers;
   public final AtomicReference<Disposable> upstream;
   public final Observer<? super U> downstream;
   public final AtomicThrowable errors;
   /**
    * Insertion order is open order, so on completion the buffers are emitted oldest first.
    */
   public LinkedHashMap<Long, U> buffers;
   public volatile boolean done;
   public volatile boolean cancelled;
   public long index;

   public BufferBoundaryObserver(Observer<? super U> downstream, ObservableSource<? extends Open> bufferOpen, Function<? super Open, ? extends ObservableSource<? extends Close>> bufferClose, Supplier<U> bufferSupplier) {
      this.downstream = downstream;
      this.bufferSupplier = bufferSupplier;
      this.bufferOpen = bufferOpen;
      this.bufferClose = bufferClose;
      this.queue = new SpscLinkedArrayQueue<>(Observable.bufferSize());
      this.observers = new CompositeDisposable();
      this.upstream = new AtomicReference<>();
      this.buffers = new LinkedHashMap<>();
      this.errors = new AtomicThrowable();
   }

   @Override
   public final void dispose() {
      // Only the call that actually disposes the upstream does the cleanup, so repeated dispose
      // calls change nothing.
      if (DisposableHelper.dispose(this.upstream)) {
         this.cancelled = true;
         this.observers.dispose();
         synchronized (this) {
            this.buffers = null;
         }

         // Raising the counter keeps any later drain out of its loop, because it no longer finds
         // the count at zero.
         if (this.getAndIncrement() != 0) {
            this.queue.clear();
         }
      }

   }

   @Override
   public final boolean isDisposed() {
      return DisposableHelper.isDisposed(this.upstream.get());
   }

   @Override
   public final void onComplete() {
      this.observers.dispose();
      synchronized (this) {
         Map<Long, U> bufs = this.buffers;
         if (bufs == null) {
            return;
         }

         // Buffers still open on completion are emitted as they are, without waiting for their
         // closing sources.
         for (U buffer : bufs.values()) {
            this.queue.offer(buffer);
         }

         this.buffers = null;
      }

      this.done = true;
      this.drain();
   }

   @Override
   public final void onError(Throwable error) {
      // Only the first error is kept. Later errors go to the library's global error handler and
      // stop here.
      if (this.errors.tryAddThrowableOrReport(error)) {
         this.observers.dispose();
         synchronized (this) {
            this.buffers = null;
         }

         this.done = true;
         this.drain();
      }
   }

   @Override
   public final void onNext(T value) {
      synchronized (this) {
         Map<Long, U> bufs = this.buffers;
         if (bufs == null) {
            return;
         }

         // Each item goes into every open buffer, so with two buffers open both receive it.
         for (U buffer : bufs.values()) {
            buffer.add(value);
         }
      }

   }

   @Override
   public final void onSubscribe(Disposable disposable) {
      if (DisposableHelper.setOnce(this.upstream, disposable)) {
         BoundaryOpenObserver openObserver = new BoundaryOpenObserver(this);
         this.observers.add(openObserver);
         this.bufferOpen.subscribe(openObserver);
      }

   }

   public final void drain() {
      // Only the caller that moves the counter from zero runs the loop. Other callers just raise
      // the count so the running loop goes around again.
      if (this.getAndIncrement() == 0) {
         Observer<? super U> actual = this.downstream;
         SpscLinkedArrayQueue<U> q = this.queue;
         int missed = 1;

         while(!this.cancelled) {
            boolean isDone = this.done;
            // The error is checked only once done is set, and it takes precedence over any queued
            // buffers, which are discarded.
            if (isDone && this.errors.get() != null) {
               q.clear();
               this.errors.tryTerminateConsumer(actual);
               return;
            }

            U buffer = q.poll();
            boolean empty;
            if (buffer == null) {
               empty = true;
            } else {
               empty = false;
            }

            if (isDone && empty) {
               actual.onComplete();
               return;
            }

            if (empty) {
               // Subtracts the requests already handled. A nonzero result means more calls arrived
               // meanwhile: missed 1 with two extra calls leaves 2, and the loop repeats.
               missed = this.addAndGet(-missed);
               if (missed == 0) {
                  return;
               }
            } else {
               actual.onNext(buffer);
            }
         }

         q.clear();
      }

   }

   /**
    * Runs when a buffer's closing source fires, and moves the buffer with key idx from the map to
    * the queue. If no inner observers remain after this closer is removed, the opener and every
    * other closer are gone. The upstream is then disposed and the operator finishes once the queue
    * drains.
    */
   public final void close(BoundaryCloseObserver closer, long idx) {
      this.observers.delete(closer);
      boolean makeDone;
      if (this.observers.size() == 0) {
         DisposableHelper.dispose(this.upstream);
         makeDone = true;
      } else {
         makeDone = false;
      }

      synchronized (this) {
         Map<Long, U> bufs = this.buffers;
         if (bufs == null) {
            return;
         }

         this.queue.offer(bufs.remove(Long.valueOf(idx)));
      }

      if (makeDone) {
         this.done = true;
      }

      this.drain();
   }
}
