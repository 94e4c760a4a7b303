/*
 * Theme named "parchment" whose color resource is the parchment color by day and the night color
 * in night mode.
 */
package com.valmera.evolvereader.ui.reader.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.R;

/**
 * 米色主题
 */
public class ParchmentTheme extends BaseTheme {
    public static final String sName = "parchment";

    @Override public String getName() {
        return sName;
    }

    @Override public int getReaderBackgroudColor() {
        return isNightMode ? R.color.theme_night : R.color.theme_parchment;
    }

    /**
     * By day a new ParchmentDrawable is returned on each call, and each one builds its own texture
     * on its first draw. At night this matches the base class: a flat night color.
     */
    @Override public Drawable getReaderBackgroundDrawable(Context context) {
        return isNightMode ? new ColorDrawable(ContextCompat.getColor(context, R.color.theme_night))
                : new ParchmentDrawable(context);
    }
}
