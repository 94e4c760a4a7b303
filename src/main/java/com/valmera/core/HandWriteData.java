/*
 * Holds one handwritten note as a fixed record of id, chapter id, x/y origin and html offset. The
 * constructor sets every field and only getters follow.
 */
package com.valmera.core;

/**
 * 手写笔记结构
 */
public class HandWriteData {
    private String mChapterId;
    private int mHtmlOffset;
    private String mId;
    private int mX;
    private int mY;

    /**
     * Src is stored as the chapter id, and left/top as x/y. The argument order is id, chapter, x,
     * y, offset.
     */
    public HandWriteData(String id, String Src, int left, int top, int offset) {
        mId = id;
        mChapterId = Src;
        mX = left;
        mY = top;
        mHtmlOffset = offset;
    }

    /**
     * 获取章节id
     */
    public String getChapterId() {
        return mChapterId;
    }

    /**
     * 获取手写笔记的id
     */
    public String getId() {
        return mId;
    }

    /**
     * 获取偏移位置
     */
    public int getOffset() {
        return mHtmlOffset;
    }

    /**
     * 获取x轴起点
     */
    public int getX() {
        return mX;
    }

    /**
     * 获取y轴起点
     */
    public int getY() {
        return mY;
    }
}
