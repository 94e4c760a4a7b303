/*
 * Reads one attribute's resource id from the platform Animation.Activity style, returning -1 when
 * the style does not define it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ThemeUtils2 {
    public static int resolveAttrResourceId(Context context, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resourceId = typedArray.getResourceId(0, -1);
        // The TypedArray is recycled before returning, so it goes back to the pool.
        typedArray.recycle();
        return resourceId;
    }
}
