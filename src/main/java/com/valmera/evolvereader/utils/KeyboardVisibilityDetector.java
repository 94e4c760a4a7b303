package com.valmera.evolvereader.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Utility class for detecting soft keyboard visibility changes in an Android Activity.
 * This class monitors layout changes through a ViewTreeObserver to approximate whether
 * the keyboard is shown or hidden, based on changes in the visible display frame compared to
 * the root view's height.
 *
 * It provides a callback mechanism through {@link InputMethodUtil.KeyboardVisibilityEventListener}
 * to notify when the keyboard visibility state changes.
 */
public final class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View targetView;
    public final InputMethodUtil.KeyboardVisibilityEventListener visibilityListener;
    public final Rect visibleFrame;
    /**
     * The threshold is 100dp in pixels, e.g. 300px at density 3. Smaller height differences, such
     * as system bars, are not treated as a keyboard.
     */
    public final int keyboardThreshold;
    public boolean keyboardVisible;

    public KeyboardVisibilityDetector(final Activity targetActivity, final View targetView,
                                      final InputMethodUtil.KeyboardVisibilityEventListener listener) {
        this.targetView = targetView;
        this.visibilityListener = listener;
        this.visibleFrame = new Rect();
        this.keyboardThreshold = Math.round(DeviceUtil.dpToPx(targetActivity, 100f));
        this.keyboardVisible = false;
    }

    @Override
    public final void onGlobalLayout() {
        final View targetView = this.targetView;
        // The same Rect is reused on every layout pass to avoid allocating one each time.
        final Rect visibleFrame = this.visibleFrame;
        targetView.getWindowVisibleDisplayFrame(visibleFrame);
        final int keyboardHeight = targetView.getRootView().getHeight() - visibleFrame.height();
        final boolean keyboardVisible = keyboardHeight > keyboardThreshold;
        // The listener fires only on a change of state. Because the initial state is false, the
        // first callback comes when the keyboard first appears.
        if (keyboardVisible != this.keyboardVisible) {
            this.keyboardVisible = keyboardVisible;
            // If the listener returns true, the detector unregisters itself and reports no further
            // changes.
            if (this.visibilityListener.onVisibilityChanged(keyboardVisible, keyboardHeight)) {
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

}
