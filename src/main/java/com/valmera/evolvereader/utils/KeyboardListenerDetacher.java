package com.valmera.evolvereader.utils;

import android.app.Activity;
import android.view.View;

/**
 * A lifecycle callback handler that detaches the {@link KeyboardVisibilityDetector} when the
 * associated Activity is destroyed, by removing the global layout listener from the target view.
 */
public final class KeyboardListenerDetacher extends InputMethodUtil.KeyboardActivityLifecycleCallbacks {
    /**
     * Detaches the detector when its Activity is destroyed.
     */
    public final View targetView;
    public final KeyboardVisibilityDetector visibilityDetector;

    public KeyboardListenerDetacher(final Activity targetActivity, final View targetView,
                                    final KeyboardVisibilityDetector visibilityDetector) {
        super(targetActivity);
        this.targetView = targetView;
        this.visibilityDetector = visibilityDetector;
    }

    @Override
    public final void onTargetActivityDestroyed() {
        // Removing the listener drops the view tree observer's reference to the detector and,
        // through it, to the listener.
        this.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this.visibilityDetector);
    }

}
