/*
 * Describes a text selection by its four corner points, its length, the selected text and a
 * chapter id. All of these are set once by the constructor and read through getters.
 */
package com.valmera.core;

public class HighlightInfo {
    private String mChapterId;
    private int mHtmlExtentOffset;
    private int mLeftBottomX;
    private int mLeftBottomY;
    private int mLeftTopX;
    private int mLeftTopY;
    private int mRightBottomX;
    private int mRightBottomY;
    private int mRightTopX;
    private int mRightTopY;
    private String mSelectedText;

    /**
     * Corners arrive as left-top, left-bottom, right-top, right-bottom, each as x then y.
     * strLength is stored as the html extent offset and lable as the chapter id. For example, new
     * HighlightInfo(10, 20, 10, 40, 90, 20, 90, 40, 5, "hi", "c1") gives getLeftBottomY() 40,
     * getRightTopX() 90 and getHtmlExtentOffset() 5.
     */
    public HighlightInfo(int left_top_x, int left_top_y, int left_bottom_x, int left_bottom_y, int right_top_x, int right_top_y, int right_bottom_x, int right_bottom_y, int strLength, String selectedString, String lable) {
        mLeftTopX = left_top_x;
        mLeftTopY = left_top_y;
        mLeftBottomX = left_bottom_x;
        mLeftBottomY = left_bottom_y;
        mRightTopX = right_top_x;
        mRightTopY = right_top_y;
        mRightBottomX = right_bottom_x;
        mRightBottomY = right_bottom_y;
        mHtmlExtentOffset = strLength;
        mSelectedText = selectedString;
        mChapterId = lable;
    }

    /**
     * 获取选中文字的lable字段
     */
    public String getChapterId() {
        return mChapterId;
    }

    /**
     * 获取选中文字的长度
     */
    public int getHtmlExtentOffset() {
        return mHtmlExtentOffset;
    }

    /**
     * 获取选中文字的左下x坐标
     */
    public int getLeftBottomX() {
        return mLeftBottomX;
    }

    /**
     * 获取选中文字的左下y坐标
     */
    public int getLeftBottomY() {
        return mLeftBottomY;
    }

    /**
     * 获取选中文字的左上x坐标
     */
    public int getLeftTopX() {
        return mLeftTopX;
    }

    /**
     * 获取选中文字的左上y坐标
     */
    public int getLeftTopY() {
        return mLeftTopY;
    }

    /**
     * 获取选中文字的右下x坐标
     */
    public int getRightBottomX() {
        return mRightBottomX;
    }

    /**
     * 获取选中文字的右下y坐标
     */
    public int getRightBottomY() {
        return mRightBottomY;
    }

    /**
     * 获取选中文字的右上x坐标
     */
    public int getRightTopX() {
        return mRightTopX;
    }

    /**
     * 获取选中文字的右上y坐标
     */
    public int getRightTopY() {
        return mRightTopY;
    }

    /**
     * 获取被选中的文字
     */
    public String getSelectedText() {
        return mSelectedText;
    }
}
