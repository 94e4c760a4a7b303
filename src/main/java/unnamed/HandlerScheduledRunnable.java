/*
 * Runnable posted to an Android Handler as an RxJava Disposable. Any Throwable from the task goes
 * to RxJavaPlugins.onError instead of reaching the looper. Disposing removes the pending post and
 * sets a flag.
 */
package unnamed;

import android.os.Handler;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class HandlerScheduledRunnable implements Runnable, Disposable {
    public final Handler handler;

    public final Runnable task;

    /**
     * Volatile so that isDisposed, read on another thread, sees the value written by dispose.
     */
    public volatile boolean disposed;

    public HandlerScheduledRunnable(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void dispose() {
        // removeCallbacks drops only posts that have not started; a run already in progress
        // continues to the end.
        handler.removeCallbacks(this);
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

}
