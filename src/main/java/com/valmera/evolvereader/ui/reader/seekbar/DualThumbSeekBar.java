/*
 * Draws a horizontal or vertical seek bar: a rounded track, a fill ending under the middle of the
 * current thumb, an optional history thumb at oldProgress, and the current thumb on top. Both
 * thumbs' bounds are set in onDraw and later used by onTouchEvent for hit tests, so touches rely
 * on a prior draw. A press starts tracking and calls onStartTrackingTouch. Presses and moves away
 * from the history thumb turn the touch position into currentProgress and call onProgressChanged.
 * Release calls onStopTrackingTouch, or onOldProgressClick when it lands on the history thumb
 * pressed at the start and a listener is set. Each progress change re-arms pauseTask on the main
 * handler.
 */
package com.valmera.evolvereader.ui.reader.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import unnamed.CloseBookCallbackTask;

/**
 * 自定义双滑块进度条控件，支持水平/垂直方向，包含当前进度和历史进度两个滑块
 */
public class DualThumbSeekBar extends View {

    /**
     * Values for orientation, also accepted from the orientation XML attribute.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final Paint trackPaint;
    public final Paint progressPaint;
    public final RectF trackRect;
    public final RectF progressRect;
    public final Drawable oldThumb;
    public final Drawable thumb;
    /**
     * 14 dp converted to pixels; used as the track thickness and, halved, as its corner radius.
     */
    public final int thumbSize;
    /**
     * 8 dp gap between the view edges and the track ends.
     */
    public final int padding;
    public final int thumbInset; // 图片四周透明边距
    /**
     * Idle time after the latest press or progress change before pauseTask runs.
     */
    public final long delayMillis = 500;
    public int currentProgress = 0;
    public int totalProgress = 100;
    /**
     * Left edge (horizontal) or top edge (vertical) of the current thumb in pixels, recomputed on
     * each draw.
     */
    public int thumbOffset = 0;
    /**
     * True from a press until release, cancel or a history-thumb click; moves only change progress
     * while it is set.
     */
    public boolean tracking = false;
    /**
     * Set when a press lands on the history thumb; while set, moves do not change progress.
     */
    public boolean touchingOldProgress = false;

    public int oldProgress = -1;  // 用于控制是否显示 oldProgress
    public ISeekBarListener seekBarListener;
    public boolean showSecondBar = false;
    /**
     * Bound to the main looper, so pauseTask runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Removed and re-posted on every press and progress change, so it only runs after delayMillis
     * without one. It is also removed on release and on detach.
     */
    public final CloseBookCallbackTask pauseTask = new CloseBookCallbackTask(12, this);

    // 方向
    public int orientation = HORIZONTAL;

    public DualThumbSeekBar(Context context) {
        this(context, null);
    }

    public DualThumbSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DualThumbSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackRect = new RectF();
        progressRect = new RectF();

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DualThumbSeekBar);
            orientation = ta.getInt(R.styleable.DualThumbSeekBar_orientation, HORIZONTAL);
            showSecondBar = ta.getBoolean(R.styleable.DualThumbSeekBar_showSecondBar, false);
            ta.recycle();
        }
        // The initial colours are the day-mode ones; setNightMode replaces them.
        trackPaint.setColor(ReaderNightModeUtils.controlColor(getContext(), false));
        progressPaint.setColor(ReaderNightModeUtils.secondaryTextColor(getContext(), false));

        setBackgroundColor(Color.TRANSPARENT);
        trackPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStyle(Paint.Style.FILL);

        oldThumb = createThumbDrawable(ContextCompat.getDrawable(context, R.drawable.grey_thumb));
        thumb = createThumbDrawable(ContextCompat.getDrawable(context, R.drawable.custom_thumb));
        thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        thumbInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
    }

    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
            invalidate();
        }
    }

    /**
     * postInvalidate lets the progress setters be called from any thread, unlike setNightMode,
     * which calls invalidate.
     */
    public void setTotalProgress(int total) {
        this.totalProgress = total;
        postInvalidate();
    }

    public void setSeekBarListener(ISeekBarListener listener) {
        this.seekBarListener = listener;
    }

    public void setCurrentProgress(int progressBarProgress) {
        this.currentProgress = progressBarProgress;
        postInvalidate();
    }

    public int getTotalProgress() {
        return this.totalProgress;
    }

    public int getCurrentProgress() {
        return this.currentProgress;
    }

    // 设置历史进度显示
    public void setOldProgress(int oldProgress) {
        this.oldProgress = oldProgress;
        postInvalidate();
    }

    public int getOldProgress() {
        return oldProgress;
    }

    public void setShowSecondBar(boolean showSecondBar) {
        this.showSecondBar = showSecondBar;
        postInvalidate();
    }

    public boolean getIsShowSecondBar() {
        return this.showSecondBar;
    }

    public void setNightMode(boolean nightMode) {
        int controlColor = ReaderNightModeUtils.controlColor(getContext(), nightMode);
        trackPaint.setColor(controlColor);
        int progressColor = ReaderNightModeUtils.secondaryTextColor(getContext(), nightMode);
        progressPaint.setColor(progressColor);
        invalidate();
    }

    // 创建带透明背景的thumb
    public static LayerDrawable createThumbDrawable(Drawable thumbImg) {
        // 创建透明背景，添加阴影效果使thumb显示为浮窗
        GradientDrawable background = new GradientDrawable();
        // The shadow oval is 1.2 times the image's intrinsic size (40 px becomes 48 px), so it
        // rims the image. thumbImg must be non-null because its size is read directly.
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#40000000"));  // 半透明黑色阴影
        background.setSize((int) (thumbImg.getIntrinsicWidth() * 1.2), (int) (thumbImg.getIntrinsicHeight() * 1.2));

        // 创建LayerDrawable组合背景和图片
        Drawable[] layers = {background, thumbImg};
        // Layer 0 is the shadow and layer 1 the image, which is then inset by 1 px on each side.
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // 给图片一些内边距，使其居中
        layerDrawable.setLayerInset(1, 1, 1, 1, 1);

        return layerDrawable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thumb == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Along the bar the size comes from the measure spec. Across it, the thumb's intrinsic
        // size is resolved against the spec, so wrap_content fits the thumb.
        if (orientation == HORIZONTAL) {
            int width = widthMeasureSpec;
            int height = thumb.getIntrinsicHeight();
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), width),
                    resolveSize(height, heightMeasureSpec));
        } else {
            int width = thumb.getIntrinsicWidth();
            int height = heightMeasureSpec;
            setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), height));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景轨道
        if (orientation == HORIZONTAL) {
            // The track is thumbSize thick, centred across the view and inset by padding at both
            // ends.
            trackRect.set(padding, (getHeight() - thumbSize) / 2f,
                    getWidth() - padding, (getHeight() + thumbSize) / 2f);
        } else {
            trackRect.set((getWidth() - thumbSize) / 2f, padding,
                    (getWidth() + thumbSize) / 2f, getHeight() - padding);
        }
        // A corner radius of half the thickness gives fully rounded ends.
        canvas.drawRoundRect(trackRect, thumbSize / 2f, thumbSize / 2f, trackPaint);

        // Horizontally the thumb may reach inset pixels beyond the padding at either end, into its
        // transparent border.
        int inset = thumbInset;

        // 计算当前进度滑块位置
        if (thumb != null) {
            if (orientation == HORIZONTAL) {
                // Progress maps linearly onto the free travel. For example, width 400, padding 24,
                // inset 12 and a 48 px thumb give 400 - 24 - 48 = 328, so 50 of 100 places the
                // thumb at 12 + 164 = 176.
                int availableWidth = getWidth() - 2 * (padding - inset) - thumb.getIntrinsicWidth();
                thumbOffset = padding - inset + (int) (availableWidth * ((float) currentProgress / totalProgress));
            } else {
                // Vertically the travel stops at padding, with no inset.
                int availableHeight = getHeight() - 2 * padding - thumb.getIntrinsicHeight();
                thumbOffset = padding + (int) (availableHeight * ((float) currentProgress / totalProgress));
            }
        }

        // 绘制进度条
        if (thumb != null) {
            if (orientation == HORIZONTAL) {
                // The fill runs to the thumb's far edge and is then clipped at the thumb's centre,
                // so its rounded start stays while its end is hidden under the thumb.
                progressRect.set(trackRect.left, trackRect.top, thumbOffset + thumb.getIntrinsicWidth(), trackRect.bottom);
                canvas.save();
                // 减去thumb宽度的1/2,使进度条结束位置在thumb中间
                canvas.clipRect(0, 0, progressRect.right - thumb.getIntrinsicWidth() / 2f, getHeight());
                canvas.drawRoundRect(progressRect, thumbSize / 2f, thumbSize / 2f, progressPaint);
                canvas.restore();
            } else {
                // Vertically the fill runs from padding to the thumb's bottom edge.
                float endY = thumbOffset + thumb.getIntrinsicHeight();
                progressRect.set(trackRect.left, padding, trackRect.right,
                        endY);
                canvas.save();
                canvas.clipRect(0, 0, getWidth(), endY + thumbSize / 2);
                canvas.drawRoundRect(progressRect, thumbSize / 2f, thumbSize / 2f, progressPaint);
                canvas.restore();
            }
        }

        // 绘制历史进度滑块（当开关打开且有有效数据时）
        if (showSecondBar && oldProgress >= 0 && oldThumb != null) {
            // The history thumb is drawn before the current one, so the current thumb covers it
            // where they overlap.
            int oldThumbOffset;
            if (orientation == HORIZONTAL) {
                int availableWidth = getWidth() - 2 * (padding - inset) - oldThumb.getIntrinsicWidth();
                oldThumbOffset = padding - inset + (int) (availableWidth * ((float) oldProgress / totalProgress));
                int oldY = (getHeight() - oldThumb.getIntrinsicHeight()) / 2;
                oldThumb.setBounds(oldThumbOffset, oldY,
                        oldThumbOffset + oldThumb.getIntrinsicWidth(),
                        oldY + oldThumb.getIntrinsicHeight());
            } else {
                int availableHeight = getHeight() - 2 * (padding - inset) - oldThumb.getIntrinsicHeight();
                oldThumbOffset = padding - inset + (int) (availableHeight * ((float) oldProgress / totalProgress));
                int oldX = (getWidth() - oldThumb.getIntrinsicWidth()) / 2;
                oldThumb.setBounds(oldX, oldThumbOffset,
                        oldX + oldThumb.getIntrinsicWidth(),
                        oldThumbOffset + oldThumb.getIntrinsicHeight());
            }
            oldThumb.draw(canvas);
        }

        // 绘制当前进度滑块
        if (thumb == null) {
            return;
        }
        if (orientation == HORIZONTAL) {
            // Centred across the bar; these bounds are what ACTION_DOWN tests against.
            int y = (getHeight() - thumb.getIntrinsicHeight()) / 2;
            thumb.setBounds(thumbOffset, y,
                    thumbOffset + thumb.getIntrinsicWidth(),
                    y + thumb.getIntrinsicHeight());
        } else {
            int x = (getWidth() - thumb.getIntrinsicWidth()) / 2;
            thumb.setBounds(x, thumbOffset,
                    x + thumb.getIntrinsicWidth(),
                    thumbOffset + thumb.getIntrinsicHeight());
        }
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the gesture to other views.
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                tracking = false;
                touchingOldProgress = false;

                // 检查是否按到了 oldThumb（只有开关打开且有有效数据时才检查）
                if (showSecondBar && oldProgress >= 0 && oldThumb != null) {
                    touchingOldProgress = oldThumb.getBounds().contains((int) event.getX(), (int) event.getY());
                }

                // Tracking starts even on the history thumb. The listener gets the unchanged
                // progress and the pause timer is armed.
                tracking = true;
                if (seekBarListener != null) {
                    seekBarListener.onStartTrackingTouch(currentProgress);
                }
                handler.removeCallbacks(pauseTask);
                handler.postDelayed(pauseTask, delayMillis);

                // 当前进度滑块点击
                if (thumb != null && thumb.getBounds().contains((int) event.getX(), (int) event.getY())) {
                    // A press on the current thumb keeps its progress. A press on the history
                    // thumb also leaves progress unchanged, while a press anywhere else jumps to
                    // the touched point.
                    return true;
                }
                updateProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // 检查是否点击了 oldThumb
                if (action == MotionEvent.ACTION_UP && touchingOldProgress && oldThumb != null && oldThumb.getBounds().contains((int) event.getX(), (int) event.getY())) {
                    // The click counts only on a real release with the finger still on the history
                    // thumb and a listener present; it then ends the gesture without onStopTrackingTouch.
                    // Without a listener it falls through as a normal release.
                    if (seekBarListener != null) {
                        handler.removeCallbacks(pauseTask);
                        seekBarListener.onOldProgressClick(oldProgress);
                        touchingOldProgress = false;
                        tracking = false;
                        return true;
                    }
                }

                // A normal release or cancel stops the pause timer and reports the final progress;
                // every action is consumed.
                if (tracking) {
                    handler.removeCallbacks(pauseTask);
                    if (seekBarListener != null) {
                        seekBarListener.onStopTrackingTouch(currentProgress);
                    }
                }
                touchingOldProgress = false;
                tracking = false;
                return true;
        }
        return true;
    }

    public final void updateProgressFromTouch(MotionEvent event) {
        // While the history thumb is held, a move only checks whether the finger left it. Leaving
        // clears the flag without changing progress, so later moves drag normally.
        if (touchingOldProgress) {
            // 手指移出历史进度滑块后不再视为点击它
            if (!oldThumb.getBounds().contains((int) event.getX(), (int) event.getY())) {
                touchingOldProgress = false;
                return;
            }
        } else {
            if (!tracking) return;
            int newProgress;
            if (orientation == HORIZONTAL) {
                int x = (int) (event.getX() + 0.5f);
                // x is rounded, clamped to the track and scaled. For example, width 400, padding
                // 24 and x 212 give 188 / 352 * 100 = 53.4, truncated to 53.
                int offset = Math.max(padding, Math.min(getWidth() - padding, x));
                newProgress = (int) ((offset - padding) / (float) (getWidth() - 2 * padding) * totalProgress);
            } else {
                int y = (int) (event.getY() + 0.5f);
                // Vertically the thumb centre is mapped instead, so the range is shortened by a
                // full thumb height.
                int thumbH = thumb.getIntrinsicHeight() / 2;
                int offset = Math.max(padding + thumbH, Math.min(getHeight() - padding - thumbH, y));
                newProgress = (int) ((offset - padding - thumbH) / (float) (getHeight() - 2 * padding - thumb.getIntrinsicHeight()) * totalProgress);
            }
            // Clamping keeps progress within 0 to totalProgress before the listener sees it.
            setCurrentProgress(Math.max(0, Math.min(totalProgress, newProgress)));
            if (seekBarListener != null) {
                seekBarListener.onProgressChanged(totalProgress, currentProgress);
            }
            // Each change restarts the pause timer.
            handler.removeCallbacks(pauseTask);
            handler.postDelayed(pauseTask, delayMillis);
        }
    }

    /**
     * Dropping all pending callbacks on detach stops pauseTask from running for a view that has
     * left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清除所有待执行的任务
        handler.removeCallbacksAndMessages(null);
    }
}
