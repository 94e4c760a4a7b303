/*
 * Holds one HandlerScheduler bound to the main thread's Looper, created once when the class is
 * first initialized.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public abstract class MainThreadSchedulers {
    public static final HandlerScheduler mainHandlerScheduler;

    static {
        Handler handler = new Handler(Looper.getMainLooper());
        // Reading this field makes sure AndroidSchedulers is initialized.
        Scheduler scheduler = AndroidSchedulers.MAIN_THREAD;
        // The true flag is passed straight to HandlerScheduler, which defines its meaning.
        mainHandlerScheduler = new HandlerScheduler(handler, true);
    }
}
