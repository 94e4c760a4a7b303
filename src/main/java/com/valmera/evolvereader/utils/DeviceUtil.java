/*
 * Converts density-independent pixels to whole screen pixels using the context's display density.
 */
package com.valmera.evolvereader.utils;

import android.content.Context;

/**
 * Screen-size helpers.
 */
public class DeviceUtil {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10.3 dp at density 1.5 gives 15.45, so 15.
        return Math.round(dp * density);
    }
}
