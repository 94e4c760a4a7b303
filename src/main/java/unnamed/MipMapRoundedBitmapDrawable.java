/*
 * RoundedBitmapDrawable that places its bitmap with Gravity.apply, gives a rounded-rect outline
 * for shadows and clipping, and passes mipmap settings on to the bitmap.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

public final class MipMapRoundedBitmapDrawable extends RoundedBitmapDrawable {
    public MipMapRoundedBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override // androidx.core.graphics.drawable.RoundedBitmapDrawable
    public final void a(int i, int i2, int i3, Rect rect, Rect rect2) {
        // A layout direction of 0 means left-to-right, so START and END gravities resolve to LEFT
        // and RIGHT.
        Gravity.apply(i, i2, i3, rect, rect2, 0);
    }

    @Override // androidx.core.graphics.drawable.RoundedBitmapDrawable
    public final void getOutline(Outline outline) {
        b();
        outline.setRoundRect(this.h, getCornerRadius());
    }

    @Override // androidx.core.graphics.drawable.RoundedBitmapDrawable
    public final boolean hasMipMap() {
        Bitmap bitmap = this.a;
        // With no bitmap, hasMipMap reports false, and setMipMap below does nothing, not even
        // invalidate.
        return bitmap != null && bitmap.hasMipMap();
    }

    @Override // androidx.core.graphics.drawable.RoundedBitmapDrawable
    public final void setMipMap(boolean z) {
        Bitmap bitmap = this.a;
        if (bitmap != null) {
            bitmap.setHasMipMap(z);
            // invalidateSelf asks the host to redraw so the new mipmap setting takes effect.
            invalidateSelf();
        }
    }
}
