/*
 * One object implements three unrelated callbacks, and the int mode fixed at construction picks
 * what each of them does. The interpolator maps the mode to an easing curve. The pattern matches
 * either everything or only empty input. The insets listener pads the view. No method changes
 * state after construction. The class also has static helpers whose only effect is to throw.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.InvalidObjectException;

import org.apache.commons.codec.language.bm.Rule;

public final class ConfigurableDelegate implements Rule.RPattern, OnApplyWindowInsetsListener, Interpolator {
    /**
     * Each override switches on this value; any code not listed in its cases goes to that method's
     * default branch.
     */
    public final int mode;

    public ConfigurableDelegate(int i) {
        this.mode = i;
    }

    // Shared helpers that throw with a message built from a prefix and the given values.
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * The number is placed between second and third, not at the end: prefix "n=", values a, b, c
     * and number 5 give "n=ab5c".
     */
    public static void throwIllegalArgumentWithNumber(int number, Object first, Object second, Object third, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(number).append(third).toString());
    }

    public static void throwIllegalStateWithNumber(int number, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(number).toString());
    }

    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        // Concatenation turns null arguments into "null" instead of failing; the cause is attached
        // so its stack trace is kept.
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalStateWithValue(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwError(String message) {
        throw new Error(message);
    }

    /**
     * The number comes before the value: prefix "size ", number 3 and value "!" give "size 3!".
     */
    public static void throwIllegalArgumentWithLong(String prefix, long number, Object value) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(number).append(value).toString());
    }

    public static void throwIllegalArgumentWithTwo(String prefix, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalStateWithThree(String prefix, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentWithFour(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString(), cause);
    }

    /**
     * The index is appended to the caller's builder, so that builder stays modified after the
     * exception propagates.
     */
    public static void throwIndexOutOfBounds(StringBuilder builder, int index) {
        builder.append(index);
        throw new IndexOutOfBoundsException(builder.toString());
    }

    public static void throwInvalidObject(int number, String prefix) throws InvalidObjectException {
        // The message ends with a period, e.g. prefix "count " and 2 give "count 2."; the
        // exception is checked, so callers must catch or declare it.
        throw new InvalidObjectException(new StringBuilder(prefix).append(number).append('.').toString());
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        double easing;
        // Codes 19 to 24 pick named curves; every other mode, including the ones the other
        // overrides use, falls through to the spline curve.
        switch (this.mode) {
            case 19:
                easing = Easing.getInterpolator("standard").get(f);
                break;
            case 20:
                easing = Easing.getInterpolator("accelerate").get(f);
                break;
            case 21:
                easing = Easing.getInterpolator("decelerate").get(f);
                break;
            case 22:
                easing = Easing.getInterpolator("linear").get(f);
                break;
            case 23:
                easing = Easing.getInterpolator("anticipate").get(f);
                break;
            case 24:
                easing = Easing.getInterpolator("overshoot").get(f);
                break;
            default:
                easing = Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get(f);
                break;
        }
        // The easing library returns a double; it is narrowed to float to fit the Interpolator
        // signature.
        return (float) easing;
    }

    @Override // org.apache.commons.codec.language.bm.Rule.RPattern
    public final boolean isMatch(CharSequence charSequence) {
        // Mode 7 accepts any input, even null; every other mode accepts only the empty sequence
        // and throws NullPointerException on null.
        switch (this.mode) {
            case 7:
                return true;
            default:
                return charSequence.length() == 0;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Both branches behave the same way: the view's padding is replaced by the system-bar
        // insets, and the insets object is returned as received.
        switch (this.mode) {
            case 10:
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsetsCompat;
            default:
                Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom);
                return windowInsetsCompat;
        }
    }
}
