/*
 * Holds constants for Drawable subclasses: zero and the cosine of 45 degrees, computed once when
 * the class loads.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableConstants extends Drawable {
    public static final int ZERO;
    public static final double cos45;

    static {
        double radians = Math.toRadians(45.0d);
        ZERO = 0;
        cos45 = Math.cos(radians);
    }
}
