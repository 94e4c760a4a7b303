/*
 * Pairs a title with an int order; the constructor's offset argument is the value getOrder
 * returns.
 */
package com.valmera.core;

/**
 * NCX文件目录
 */
public class PlayOrder {
    private int mOrder;
    private String mTitle;
    public PlayOrder(String title, int offset) {
        mTitle = title;
        mOrder = offset;
    }

    public int getOrder(){
        return mOrder;
    }

    public String getTitle() {
        return mTitle;
    }
}
