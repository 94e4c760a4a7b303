/*
 * Reads single values from a Context's theme by requesting a one-element attribute array and
 * taking index 0. The resolve readers recycle the TypedArray in a finally block, so it is released
 * even when the read throws. The overloads without a default fall back to 0 or 0f.
 */
package com.valmera.evolvereader.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;

public class ThemeUtils {

    public static int resolveColor(Context context, @AttrRes int attrRes) {
        return resolveColor(context, attrRes, 0);
    }

    public static int resolveColor(Context context, @AttrRes int attrRes, int defaultColor) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attrRes});
        try {
            // TypedArray.getColor throws when the value can't be converted to a color; the catch
            // turns that into defaultColor, the same result as an unset attribute.
            return a.getColor(0, defaultColor);
        } catch (Exception e) {
            return defaultColor;
        } finally {
            a.recycle();
        }
    }

    /**
     * There is no fallback here: an unset attribute yields null from getDrawable, and any
     * exception propagates after the finally recycles the array.
     */
    public static Drawable resolveDrawable(Context context, @AttrRes int attrRes) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attrRes});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static float resolveFloat(Context context, @AttrRes int attrRes) {
        return resolveFloat(context, attrRes, 0f);
    }

    public static float resolveFloat(Context context, @AttrRes int attrRes, float defaultValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attrRes});
        try {
            // Uses the same default handling as resolveColor: conversion failures return
            // defaultValue.
            return a.getFloat(0, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        } finally {
            a.recycle();
        }
    }

    /**
     * Looks up the platform colorPrimary attribute and returns 0 when it resolves to no color.
     */
    public static int getPrimaryColor(Context context) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(
                typedValue.data, new int[]{android.R.attr.colorPrimary}
        );
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }
}
