/*
 * Shows and hides the soft keyboard and detects whether it is on screen. Hiding goes through
 * InputMethodManager with the window token of the focused view or of the given EditText. Showing
 * first requests focus, then either calls showSoftInput at once or posts a delayed CleanupTask.
 * Visibility is judged by how much of the root view's height the visible display frame lacks,
 * compared with a 100 dp threshold. setVisibilityEventListener attaches a
 * KeyboardVisibilityDetector to the content view's first child and registers a
 * KeyboardListenerDetacher with the application's lifecycle callbacks.
 */
package com.valmera.evolvereader.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import unnamed.CleanupTask;
import unnamed.ErrorReporter3;

/**
 * 此类用于控制输入法显示隐藏逻辑
 */

public class InputMethodUtil {

    /**
     * Does nothing when no view in the activity has focus, because the window token comes from the
     * focused view.
     */
    public static void forceHide(Activity activity) {
        if (activity == null) {
            return;
        }
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * Works like the activity version but takes a Window, such as a dialog's; the context only
     * supplies the InputMethodManager.
     */
    public static void forceHide(Context mContext, Window window) {
        if (window == null) {
            return;
        }
        View focusView = window.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * Subtracts the visible frame height from the root view height. For example, a 2000 px root
     * with a 1200 px visible frame gives 800 px, which counts as visible if it exceeds 100 dp
     * converted by DeviceUtil.dpToPx. The content view must already have a child, because
     * getChildAt(0) returns null otherwise.
     */
    public static boolean isKeyboardVisible(Activity activity) {
        Rect r = new Rect();

        View contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // the keyboard counts as visible when the window is covered by more than this height
        final int KEYBOARD_VISIBLE_THRESHOLD_PX = Math.round(DeviceUtil.dpToPx(activity, KEYBOARD_VISIBLE_THRESHOLD_DP));
        contentView.getWindowVisibleDisplayFrame(r);
        int heightDiff = contentView.getRootView().getHeight() - r.height();
        return heightDiff > KEYBOARD_VISIBLE_THRESHOLD_PX;
    }

    /**
     * Null arguments are reported through ErrorReporter3 and ignored instead of throwing. The
     * detector is attached to the first child of android.R.id.content, so the content must be set
     * before this call. The KeyboardListenerDetacher is given the same activity, view and layout
     * listener.
     */
    public static void setVisibilityEventListener(Activity activity, KeyboardVisibilityEventListener listener) {
        if (activity == null) {
            ErrorReporter3.report("Parameter:activity must not be null");
            return;
        } else if (listener == null) {
            ErrorReporter3.report("Parameter:listener must not be null");
            return;
        }
        ViewGroup parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        KeyboardVisibilityDetector layoutListener = new KeyboardVisibilityDetector(activity, parentView.getChildAt(0), listener);
        parentView.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        activity.getApplication().registerActivityLifecycleCallbacks(new KeyboardListenerDetacher(activity, parentView.getChildAt(0), layoutListener));
    }

    /**
     * Uses the EditText's own window token, so it does not depend on which view currently has
     * focus.
     */
    public static void hide(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void show(EditText editText) {
        showKeyboard(editText, 500);
    }

    /**
     * Returns without showing anything if the EditText is null or refuses focus. A positive delay
     * posts a CleanupTask, built with the value 16 and the EditText, to the view's queue. A zero
     * or negative delay shows the keyboard immediately with SHOW_IMPLICIT.
     */
    public static void showKeyboard(EditText editText, int delay) {
        if (editText == null || !editText.requestFocus()) {
            return;
        }

        if (delay > 0) {
            int what = 16;
            editText.postDelayed(new CleanupTask(what, editText), delay);
        } else {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Notified when the keyboard visibility changes.
     */
    public interface KeyboardVisibilityEventListener {
        boolean onVisibilityChanged(boolean isVisible, int keyboardHeight);
    }

    /**
     * Read by isKeyboardVisible after conversion to pixels.
     */
    public static final int KEYBOARD_VISIBLE_THRESHOLD_DP = 100;

    /**
     * Lifecycle callback bound to a single activity; subclasses only implement
     * onTargetActivityDestroyed, and every other callback is a no-op.
     */
    public static abstract class KeyboardActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public final Activity targetActivity;

        public KeyboardActivityLifecycleCallbacks(Activity targetActivity) {
            this.targetActivity = targetActivity;
        }

        public abstract void onTargetActivityDestroyed();

        /**
         * The identity check picks the one target out of every activity in the application.
         * Unregistering before the hook runs stops the application from keeping this callback, and
         * its activity reference, after destruction.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == targetActivity) {
                targetActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                onTargetActivityDestroyed();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

    }
}
