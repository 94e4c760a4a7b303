/*
 * Builds an ObjectAnimator that moves a property along a Path; because no converter is given, the
 * property must take PointF values.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

import androidx.annotation.DoNotInline;

public abstract class ObjectAnimatorHelper {
    @DoNotInline
    public static <T, V> ObjectAnimator createPathAnimator(T target, Property<T, V> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
