package com.valmera.evolvereader.utils.anim;

import android.animation.ObjectAnimator;

/**
 * Colour animations that blend through ARGB values instead of treating colours as plain ints.
 */
public class ArgbAnimator {

    public static ObjectAnimator ofArgb(Object target, String propertyName, int... values) {
        return ObjectAnimator.ofArgb(target, propertyName, values);
    }
}
