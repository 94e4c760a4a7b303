/*
 * Abstract reader theme: each subclass supplies a name and a color resource chosen by isNightMode,
 * and the default background drawable wraps that color.
 */
package com.valmera.evolvereader.ui.reader.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 主题基类
 */
public abstract class BaseTheme {
    protected boolean isNightMode = false;

    /**
     * 获取主题名称
     */
    public abstract String getName();

    /**
     * 获取阅读页的背景颜色
     */
    public abstract int getReaderBackgroudColor();

    /**
     * getReaderBackgroudColor returns a resource id, which is resolved to a color here.
     */
    public Drawable getReaderBackgroundDrawable(Context context) {
        return new ColorDrawable(ContextCompat.getColor(context, getReaderBackgroudColor()));
    }

    public void setIsNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }
}
