/*
 * Describes one styled mark over chapter html, from a start to an end offset, with day and night
 * colors, note-end and thickness flags, a stroke style and a draw priority. Two constructors fill
 * different subsets of these, and setNightColor is the only way to change a field afterwards.
 */
package com.valmera.core;

/**
 * 下划线结构
 */
public class LineMark {
    // 下划线的样式
    public static final int StrokeStyle_DashedStroke = 3;
    /**
     * The seven styles take the values 0 through 6 with no gaps. Nothing in this class checks that
     * a stored style is one of them.
     */
    public static final int StrokeStyle_DottedStroke = 2;
    public static final int StrokeStyle_DoubleStroke = 4;
    public static final int StrokeStyle_NoStroke = 0;
    public static final int StrokeStyle_RectStroke = 6;
    public static final int StrokeStyle_SolidStroke = 1;
    public static final int StrokeStyle_WavyStroke = 5;
	private int mColor;
    private int mEndOffset;
    private boolean mIsNoteEnd;
    private boolean mIsThick;
    private int mNightColor = 0;

    /**
     * 结构起始位置
     */
    private int mStartOffset;
    /**
     * 线条样式
     */
    private int mStrokeStyle = 0;
    /**
     * 绘制优先级
     */
    private int mPriority = 0;

    /**
     * Leaves mNightColor at its default of 0; call setNightColor afterwards if a night color is
     * needed.
     */
    public LineMark(int startOffset, int endOffset, int color, boolean isNoteEnd, boolean isThick, int strokeStyle, int priority) {
        mStartOffset = startOffset;
        mEndOffset = endOffset;
        mColor = color;
        mIsNoteEnd = isNoteEnd;
        mIsThick = isThick;
        mStrokeStyle = strokeStyle;
        mPriority = priority;
    }

    /**
     * 获取下划线颜色
     */
    public int getColor() {
        return mColor;
    }

    /**
     * 获取End in html字符位置
     */
    public int getEndOffset() {
        return mEndOffset;
    }

    /**
     * 获取是否是note专用的下划线
     */
    public boolean getIsNoteEnd() {
        return mIsNoteEnd;
    }

    /**
     * 获取是否加粗
     */
    public boolean getIsThick() {
        return mIsThick;
    }

    /**
     * 获取夜间模式下的颜色
     */
    public int getNightColor() {
        return mNightColor;
    }

    /**
     * 获取绘制优先级
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 获取Start in html字符位置
     */
    public int getStartOffset() {
        return mStartOffset;
    }

    /**
     * 获取线条样式
     */
    public int getStrokeStyle() {
        return mStrokeStyle;
    }

    public void setNightColor(int nightColor) {
        mNightColor = nightColor;
    }

    /**
     * Leaves isNoteEnd and isThick false, priority 0 and stroke style 0. So new LineMark(5, 12, c,
     * n).getStrokeStyle() returns StrokeStyle_NoStroke.
     */
    public LineMark(int startOffset, int endOffset, int color, int nightColor) {
        mStartOffset = startOffset;
        mEndOffset = endOffset;
        mColor = color;
        mNightColor = nightColor;
    }
}
