package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import java.util.concurrent.Executor

/**
 * Executor that runs the submitted runnable on the next draw of the activity's decor view.
 *
 * @param activity The activity to wait for drawing on.
 */
class DrawExecutor(val activity: ComponentActivity) : ViewTreeObserver.OnDrawListener, Runnable,
    Executor {
    /**
     * Only one runnable is held. A second execute before the next draw replaces the first.
     */
    var onDrawRunnable: Runnable? = null
    var mListenerAdded = false

    override fun execute(command: Runnable) {
        onDrawRunnable = command
        val decorView = activity.window.decorView
        if (mListenerAdded) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                // Off the main thread, so the invalidation is posted instead
                decorView.postInvalidate()
            }
        } else {
            // The listener is not attached yet, so the task runs on the next animation frame.
            decorView.postOnAnimation(CloseBookCallbackTask(7, this))
        }
    }

    /**
     * Fixed at construction, ten seconds of uptime ahead.
     */
    val endTime = SystemClock.uptimeMillis() + 10000

    /**
     * Runs the pending runnable. The listener is removed once drawing is reported as fully done,
     * or, with nothing pending, once 10 seconds have passed since creation.
     */
    override fun onDraw() {
        val r = onDrawRunnable
        if (r != null) {
            r.run()
            onDrawRunnable = null
            // The listener stays attached until fully drawn is reported, so later execute calls
            // still run on draw.
            if (!activity.fullyDrawnReporter.isFullyDrawnReported) {
                return
            }
        } else if (SystemClock.uptimeMillis() <= endTime) {
            return
        }
        mListenerAdded = false
        // Removal is posted instead of done inside onDraw, because it changes the observer that is
        // dispatching this callback.
        activity.window.decorView.post(this)
    }

    /**
     * Removes this draw listener from the decor view's tree observer.
     */
    override fun run() {
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }

    /**
     * Adds this as draw listener of the given view, once.
     */
    fun registerDrawListener(view: View) {
        // The flag keeps the listener from being added twice.
        if (!mListenerAdded) {
            mListenerAdded = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }
}
