/*
 * Forwards a source's items and its error to a serialized observer and reports completion to the
 * SerialDrainTask it belongs to. On completion it clears the task's active flag and schedules the
 * task on its worker, but only if this call moved the task's counter from zero. On error it
 * disposes the task before passing the error on.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.observers.SerializedObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class BufferCloseObserver extends AtomicReference implements Observer {
   private static final long serialVersionUID = -7449079488798789337L;
   public final SerializedObserver downstream;
   public final SerialDrainTask parent;

   public BufferCloseObserver(SerializedObserver downstream, SerialDrainTask parent) {
      this.downstream = downstream;
      this.parent = parent;
   }

   @Override
   public final void onComplete() {
      SerialDrainTask task = this.parent;
      task.active = false;
      if (task.getAndIncrement() == 0) {
         task.worker.schedule(task);
      }

   }

   @Override
   public final void onError(Throwable error) {
      this.parent.dispose();
      this.downstream.onError(error);
   }

   @Override
   public final void onNext(Object value) {
      this.downstream.onNext(value);
   }

   @Override
   public final void onSubscribe(Disposable disposable) {
      DisposableHelper.replace(this, disposable);
   }
}
