/*
 * Immutable record of a reading position: a chapter id plus a page index, an HTML offset and a
 * view offset, all fixed at construction and exposed through getters.
 */
package com.valmera.core;

public class BookMark {

    private String mChapterId;
    private int    mPageIndex;
    private int    mHtmlOffset;
    private int    mViewOffset;

    public BookMark(String chapterId, int pageIndex, int htmlOffset, int viewOffset){
        mChapterId = chapterId;
        mPageIndex = pageIndex;
        mHtmlOffset = htmlOffset;
        mViewOffset = viewOffset;
    }

    public String getChapterId() {
        return mChapterId;
    }

    public int getHtmlOffset() {
        return mHtmlOffset;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public int getViewOffset() {
        return mViewOffset;
    }
}
