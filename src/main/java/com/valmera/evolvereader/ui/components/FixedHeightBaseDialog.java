/*
 * Base for bottom sheets shown in a fixed-height PopupWindow. Subclasses supply the content view
 * and its layout params. showFromBottom wraps them in a shared layout and shows the window at the
 * top left of the anchor's window. dismiss slides the content down and fades the dimmed
 * background, then hands over to DismissAnimatorListener. The blank-space and dismiss listeners
 * are only stored here, in fields that the helper listener classes can read through the instance
 * they receive.
 */
package com.valmera.evolvereader.ui.components;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.utils.anim.ArgbAnimator;

import unnamed.ClickDispatcher;
import unnamed.DismissAnimatorListener;
import unnamed.GlobalLayoutListener;
import unnamed.PopupDismissListener;

public abstract class FixedHeightBaseDialog {

    protected Activity mActivity;// 上下文对象

    public final PopupWindow popupWindow;// PopupWindow对象
    /**
     * Passed to popupWindow.setHeight on each show, so it is either a pixel size or a LayoutParams
     * constant.
     */
    public final int height;

    public ViewGroup contentRoot;
    public View.OnClickListener blankSpaceClickListener;
    public PopupWindow.OnDismissListener dismissListener;
    public Context appContext;
    
    public FixedHeightBaseDialog(Activity context, int height) {
        // For a null activity, appContext stays null, and dismiss later reads it.
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
        mActivity = context;
        popupWindow = new PopupWindow(mActivity);
        // Turning clipping off lets the window extend past the screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(new PopupDismissListener(0, this));
        popupWindow.setBackgroundDrawable(null);
        this.height = height;
    }

    public void dismiss() {
        // Does nothing unless the popup is showing; contentRoot is only assigned in
        // showFromBottom, so that call must come first.
        if (this.popupWindow.isShowing()) {
            var animator = new ObjectAnimator();
            // Slides the book_not_read view from its place down by the full screen height, taking
            // it off screen over 300 ms.
            animator.setTarget(this.contentRoot.findViewById(R.id.book_not_read));
            animator.setPropertyName("translationY");
            animator.setFloatValues(0f, appContext.getResources().getDisplayMetrics().heightPixels);
            animator.setDuration(300);
            animator.start();
            // Fades the root from half-transparent black (alpha 0x80) to fully transparent, in
            // step with the slide.
            var animator2 = ArgbAnimator.ofArgb(this.contentRoot, "backgroundColor", 0x80000000, 0x00000000);
            animator2.setDuration(300);
            animator2.start();
            animator2.addListener(new DismissAnimatorListener(this));
        }
    }

    /**
     * 如果PopupWindow已经显示了之后就返回true
     */
    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    public abstract View contentView();

    public void setBlankSpaceClickListener(View.OnClickListener blankSpaceClickListener) {
        this.blankSpaceClickListener = blankSpaceClickListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @SuppressLint({"InflateParams", "RtlHardcoded"})
    public void showFromBottom(View anchor) {
        // The content tree is rebuilt on every show, so each call gets fresh views and calls
        // contentView() again.
        this.contentRoot = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.view_reader_base_dialog_bottom_layout, null, false);
        var dectorRoot = (ViewGroup) contentRoot.findViewById(R.id.dector_root_view);
        // Places the subclass view inside dector_root_view using the subclass's own layout params.
        dectorRoot.addView(contentView(), layoutParams());
        contentRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(height);
        contentRoot.setSystemUiVisibility(0x606);
        popupWindow.setContentView(contentRoot);
        var topEmptyView = contentRoot.findViewById(R.id.top_empty);
        topEmptyView.setOnClickListener(new ClickDispatcher(6, this));
        // Shown at offset 0,0 from the top left, full width, with the fixed height.
        this.popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
        ViewTreeObserver observer = contentRoot.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        }
    }

    public abstract FrameLayout.LayoutParams layoutParams();
}
