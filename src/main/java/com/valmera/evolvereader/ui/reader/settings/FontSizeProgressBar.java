/*
 * Draws a pill-shaped slider for a font-size factor that the user changes by dragging the round
 * thumb or by tapping the decrease and increase strips at either end. The value is held in
 * progress, kept between minProgress and maxProgress and rounded to one decimal.
 * updateThumbPosition derives mThumbX from progress, and onSizeChanged, drag moves and setProgress
 * call it before redrawing. Taps and drag releases go through animateProgress, which sets
 * animating so further touches are swallowed until ProgressAnimationListener clears it and reports
 * the value. Drag moves report each new value straight to progressListener.
 */
package com.valmera.evolvereader.ui.reader.settings;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.valmera.evolvereader.utils.ReaderNightModeUtils;

import unnamed.AnimatorUpdateDispatcher;

public class FontSizeProgressBar extends View {
    public static final int NONE;
    /**
     * The default range of 0.9 to 1.7 in steps of 0.1 gives nine selectable values, starting at
     * 1.0.
     */
    private static final float DEFAULT_MAX_PROGRESS = 1.7f;
    private static final float DEFAULT_MIN_PROGRESS = 0.9f;
    private static final float DEFAULT_PROGRESS = 1.0f;
    private static final float DEFAULT_STEP_SIZE = 0.1f;
    /**
     * Set by animateProgress and cleared by ProgressAnimationListener; while it is true,
     * onTouchEvent consumes every event without acting on it.
     */
    public boolean animating;
    public boolean dragEnabled;
    /**
     * True from an ACTION_DOWN on the thumb until ACTION_UP or ACTION_CANCEL; move events change
     * progress only while it is set.
     */
    public boolean dragging;
    public Paint labelPaint;
    public final String mDecreaseLabel;
    /**
     * Touch areas for the left and right 20% strips, sized in onSizeChanged; the labels that
     * onDraw places at 5% and 95% of the width fall inside them.
     */
    public RectF mDecreaseRect;
    public final String mIncreaseLabel;
    public RectF mIncreaseRect;
    /**
     * Half the view height, so the thumb circle fills the track's height; mThumbY equals it, which
     * centres the thumb vertically.
     */
    public float mThumbRadius;
    public float mThumbX;
    public float mThumbY;
    public Paint progressPaint;
    public IProgressChangeListener progressListener;
    public Paint thumbPaint;
    public Paint trackPaint;
    public Paint valuePaint;
    public final int labelTextSize;
    public final int valueTextSize;
    public float progress = DEFAULT_PROGRESS;
    public float maxProgress = DEFAULT_MAX_PROGRESS;
    public float minProgress = DEFAULT_MIN_PROGRESS;
    public float stepSize = DEFAULT_STEP_SIZE;

    static {
        NONE = 0;
    }

    public interface IProgressChangeListener {
        void onProgressChanged(float progress);
    }

    /**
     * Each constructor assigns the text sizes before initPaints, because initPaints reads them to
     * size the text paints.
     */
    public FontSizeProgressBar(Context context) {
        super(context);
        this.mDecreaseLabel = "A-";
        this.mIncreaseLabel = "A+";
        this.labelTextSize = 16;
        this.valueTextSize = 14;
        this.dragging = false;
        this.animating = false;
        this.dragEnabled = true;
        initPaints();
    }

    public FontSizeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mDecreaseLabel = "A-";
        this.mIncreaseLabel = "A+";
        this.labelTextSize = 16;
        this.valueTextSize = 14;
        this.dragging = false;
        this.animating = false;
        this.dragEnabled = true;
        initPaints();
    }

    public FontSizeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mDecreaseLabel = "A-";
        this.mIncreaseLabel = "A+";
        this.labelTextSize = 16;
        this.valueTextSize = 14;
        this.dragging = false;
        this.animating = false;
        this.dragEnabled = true;
        initPaints();
    }

    /**
     * These colors are defaults that stay in place until setNightMode replaces them.
     */
    public final void initPaints() {
        this.trackPaint = new Paint();
        this.trackPaint.setColor(Color.parseColor("#f4f5f7"));
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setAntiAlias(true);
        this.progressPaint = new Paint();
        this.progressPaint.setColor(Color.parseColor("#f4f5f7"));
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setAntiAlias(true);
        this.labelPaint = new Paint();
        this.labelPaint.setColor(Color.BLACK);
        // Converts the sp size to pixels and rounds it to the nearest whole pixel. With
        // scaledDensity 2.0, 16 * 2 + 0.5 = 32.5, which the cast truncates to 32.
        this.labelPaint.setTextSize((int) ((this.labelTextSize * getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f));
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.thumbPaint = new Paint();
        this.thumbPaint.setColor(-1);
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint.setAntiAlias(true);
        this.thumbPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.parseColor("#ffffff"));
        this.valuePaint = new Paint();
        this.valuePaint.setColor(Color.BLACK);
        this.valuePaint.setTextSize((int) ((this.valueTextSize * getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f));
        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.mDecreaseRect = new RectF();
        this.mIncreaseRect = new RectF();
    }

    /**
     * Recomputes everything that depends on size: the thumb radius and centre height, the thumb x
     * for the current progress, and the two tap strips. For a 300 x 40 view the radius is 20, the
     * decrease strip spans 0 to 60 and the increase strip spans 240 to 300.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mThumbRadius = h / 2.0f;
        this.mThumbY = this.mThumbRadius;
        // This must follow the radius update, because updateThumbPosition insets the track by
        // mThumbRadius on each side.
        updateThumbPosition();
        float labelWidth = 0.2f * w;
        this.mDecreaseRect.set(0.0f, 0.0f, labelWidth, h);
        this.mIncreaseRect.set(w - labelWidth, 0.0f, w, h);
    }

    /**
     * Paints back to front: the full rounded track, the filled part up to the thumb's right edge
     * (mThumbX + radius), the two labels, the thumb circle, and finally the current value with one
     * decimal on the thumb.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        RectF trackRect = new RectF(0.0f, 0.0f, width, height);
        float cornerRadius = height / 2;
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, this.trackPaint);
        RectF progressRect = new RectF(0.0f, 0.0f, this.mThumbX + this.mThumbRadius, height);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, this.progressPaint);
        float labelX = 0.05f * width;
        float centerY = height / 2.0f;
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the middle of the text sits on centerY. With ascent -30 and descent 8, the
        // baseline is centerY + 11.
        float labelY = centerY - ((this.labelPaint.descent() + this.labelPaint.ascent()) / 2.0f);
        canvas.drawText(this.mDecreaseLabel, labelX, labelY, this.labelPaint);
        float increaseX = 0.95f * width;
        float increaseY = centerY - ((this.labelPaint.descent() + this.labelPaint.ascent()) / 2.0f);
        canvas.drawText(this.mIncreaseLabel, increaseX, increaseY, this.labelPaint);
        canvas.drawCircle(this.mThumbX, this.mThumbY, this.mThumbRadius, this.thumbPaint);
        float valueY = this.mThumbY - ((this.valuePaint.descent() + this.valuePaint.ascent()) / 2.0f);
        canvas.drawText(String.format("%.1f", Float.valueOf(this.progress)), this.mThumbX, valueY, this.valuePaint);
    }

    /**
     * Returns true for each event it handles so the view keeps receiving the rest of the gesture;
     * unhandled events fall back to View's default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallowing touches here stops taps from stacking a second animation on top of a running
        // one.
        if (this.animating) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // ACTION_DOWN. The thumb hit test comes first, so near either end, where the thumb
            // overlaps a tap strip, a touch on the thumb starts a drag instead of a step. With
            // drag disabled, the same touch falls through to the strips.
            case 0:
                if (this.dragEnabled && Math.sqrt(Math.pow(x - this.mThumbX, 2.0d) + Math.pow(y - this.mThumbY, 2.0d)) <= this.mThumbRadius) {
                    this.dragging = true;
                    return true;
                } else if (this.mDecreaseRect.contains(x, y)) {
                    // A tap at the limit does nothing but is still consumed. For example, progress
                    // 1.0 with step 0.1 gives max(0.9, 0.9) = 0.9, and rounding keeps 0.9.
                    if (this.progress > this.minProgress) {
                        // rounded to one decimal place
                        float newProgress = Math.round(Math.max(this.progress - this.stepSize, this.minProgress) * 10.0f) / 10.0f;
                        animateProgress(this.progress, newProgress);
                    }
                    return true;
                } else if (this.mIncreaseRect.contains(x, y)) {
                    if (this.progress < this.maxProgress) {
                        // Mirrors the decrease case: from 1.6 the target is min(1.7, 1.7) = 1.7,
                        // and from 1.7 no animation starts.
                        float newProgress2 = Math.round(Math.min(this.progress + this.stepSize, this.maxProgress) * 10.0f) / 10.0f;
                        animateProgress(this.progress, newProgress2);
                    }
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            // ACTION_UP and ACTION_CANCEL end a drag by snapping progress to a multiple of
            // stepSize, rounded to one decimal and clamped; stepSize must be nonzero for the
            // division.
            case 1:
            case 3:
                if (this.dragging) {
                    this.dragging = false;
                    float normalizedProgress = this.progress;
                    // Example with stepSize 0.25 and progress 1.1: 1.1 / 0.25 = 4.4, which rounds
                    // to 4; 4 * 0.25 * 10 = 10, giving 1.0. With the default 0.1 step the drag has
                    // already rounded to tenths, so the result usually equals progress and no
                    // animation runs.
                    float steppedProgress = Math.round(Math.round(normalizedProgress / this.stepSize) * this.stepSize * 10.0f) / 10.0f;
                    float clampedProgress = Math.max(this.minProgress, Math.min(this.maxProgress, steppedProgress));
                    if (clampedProgress != this.progress) {
                        animateProgress(this.progress, clampedProgress);
                        return true;
                    }
                    return true;
                }
                return super.onTouchEvent(event);
            // ACTION_MOVE while dragging maps x linearly onto the span between the thumb centres
            // at min and max.
            case 2:
                if (this.dragging) {
                    float trackWidth = getWidth();
                    float trackStart = this.mThumbRadius;
                    float trackLength = trackWidth - 2.0f * trackStart;
                    // This is the inverse of updateThumbPosition. For width 300 and radius 20 the
                    // track length is 260, so x = 150 gives 130 / 260 * 0.8 + 0.9 = 1.3. x = 0
                    // gives about 0.84, which is clamped to 0.9.
                    float progress = ((x - trackStart) / trackLength) * (this.maxProgress - this.minProgress) + this.minProgress;
                    float clampedProgress2 = Math.max(this.minProgress, Math.min(this.maxProgress, progress));
                    float normalizedProgress2 = Math.round(clampedProgress2 * 10.0f) / 10.0f;
                    // Only a change of at least one tenth updates, redraws and notifies, so the
                    // listener is not called for every pixel of movement.
                    if (normalizedProgress2 != this.progress) {
                        this.progress = normalizedProgress2;
                        updateThumbPosition();
                        invalidate();
                        if (this.progressListener != null) {
                            this.progressListener.onProgressChanged(this.progress);
                        }
                    }
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Maps progress linearly onto [radius, width - radius] so the thumb stays on the track. With
     * width 300, radius 20, range 0.9 to 1.7 and progress 1.0: (1.0 - 0.9) / 0.8 = 0.125, and 20 +
     * 0.125 * 260 = 52.5. maxProgress must differ from minProgress.
     */
    public final void updateThumbPosition() {
        float trackWidth = getWidth();
        float trackStart = this.mThumbRadius;
        float range = trackWidth - 2.0f * trackStart;
        float normalizedProgress = (this.progress - this.minProgress) / (this.maxProgress - this.minProgress);
        this.mThumbX = trackStart + (normalizedProgress * range);
    }

    /**
     * Runs a 300 ms decelerating animation from startProgress to endProgress; animating stays true
     * until ProgressAnimationListener sees the animation end or cancel.
     */
    public final void animateProgress(final float startProgress, final float endProgress) {
        this.animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(startProgress, endProgress);
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimatorUpdateDispatcher(4, this));
        animator.addListener(new ProgressAnimationListener(this));
        animator.start();
    }

    /**
     * Clamps into the current range and rounds to one decimal, so under the defaults 2.04 becomes
     * 1.7 and 1.26 becomes 1.3. It redraws, but it neither animates nor calls progressListener.
     */
    public void setProgress(float progress) {
        this.progress = Math.round(Math.max(this.minProgress, Math.min(this.maxProgress, progress)) * 10.0f) / 10.0f;
        updateThumbPosition();
        invalidate();
    }

    public float getProgress() {
        return this.progress;
    }

    /**
     * Stores the bound only: progress is not reclamped, and the thumb moves on the next
     * updateThumbPosition call, so set the range before calling setProgress.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(float minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * Used by the tap steps and by the snap on release in onTouchEvent.
     */
    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isDragEnabled() {
        return this.dragEnabled;
    }

    public void setOnProgressChangeListener(IProgressChangeListener listener) {
        this.progressListener = listener;
    }

    /**
     * Replaces the colors from initPaints, including the thumb's shadow, with ReaderNightModeUtils
     * colors for the chosen mode, then redraws.
     */
    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            this.trackPaint.setColor(ReaderNightModeUtils.controlColor(getContext(), true));
            this.progressPaint.setColor(ReaderNightModeUtils.selectedControlColor(getContext(), true));
            this.labelPaint.setColor(ReaderNightModeUtils.primaryTextColor(getContext(), true));
            this.thumbPaint.setColor(ReaderNightModeUtils.primaryTextColor(getContext(), true));
            this.thumbPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.parseColor("#33000000"));
            this.valuePaint.setColor(ReaderNightModeUtils.surfaceColor(getContext(), true));
        } else {
            this.trackPaint.setColor(ReaderNightModeUtils.controlColor(getContext(), false));
            this.progressPaint.setColor(ReaderNightModeUtils.selectedControlColor(getContext(), false));
            this.labelPaint.setColor(ReaderNightModeUtils.primaryTextColor(getContext(), false));
            this.thumbPaint.setColor(ReaderNightModeUtils.elevatedSurfaceColor(getContext(), false));
            this.thumbPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.parseColor("#22000000"));
            this.valuePaint.setColor(ReaderNightModeUtils.primaryTextColor(getContext(), false));
        }
        invalidate();
    }
}
