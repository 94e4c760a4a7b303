/*
 * Holds one table-of-contents entry: order, nesting level, title text, a content href (documented
 * as the chapter id) and a clickable flag. All are fixed at construction.
 */
package com.valmera.core;

/**
 * 目录结构
 */
public class NavPoint {
    private String mContentHRef;
    private boolean mIsEnable;
    private int mLevel;
    private int mOrder;
    private String mText;

    /**
     * The argument order (order, level, text, href, enabled) differs from the field declaration
     * order; each value is stored as given.
     */
    public NavPoint(int order, int level, String text, String contentHref, boolean isEnable) {
        mOrder = order;
        mLevel = level;
        mText = text;
        mContentHRef = contentHref;
        mIsEnable = isEnable;
    }

    /**
     * 获取章节的id
     */
    public String getContentHref() {
        return mContentHRef;
    }

    /**
     * 获取是否可以点击
     */
    public boolean getIsEnable() {
        return mIsEnable;
    }

    /**
     * 获取所处目录等级
     */
    public int getLevel() {
        return mLevel;
    }

    /**
     * 获取目录的order
     */
    public int getOrder() {
        return mOrder;
    }

    /**
     * 获取目录的名称
     */
    public String getText() {
        return mText;
    }
}
