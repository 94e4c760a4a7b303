package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the reader window's decor view. It takes no part in the gesture, so the touch
 * goes on as if no listener were set.
 */
public final class DecorTouchListener implements View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
