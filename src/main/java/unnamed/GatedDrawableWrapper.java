/*
 * Wraps a drawable and forwards drawing, hotspot, state and visibility calls to it only while the
 * public enabled flag is true; while it is false each of these calls is dropped, so the wrapped
 * drawable neither draws nor changes state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

public final class GatedDrawableWrapper extends DrawableWrapperCompat {

    // Drawing and state changes are only forwarded while this is set
    public boolean enabled;

    public GatedDrawableWrapper(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.enabled) {
            super.draw(canvas);
        }

    }

    @Override
    public final void setHotspot(float x, float y) {
        if (this.enabled) {
            super.setHotspot(x, y);
        }

    }

    @Override
    public final void setHotspotBounds(int left, int top, int right, int bottom) {
        if (this.enabled) {
            super.setHotspotBounds(left, top, right, bottom);
        }

    }

    /**
     * When disabled, returns false, which the Drawable contract reads as no visible change, and
     * the wrapped drawable keeps its old state.
     */
    @Override
    public final boolean setState(int[] stateSet) {
        return this.enabled ? super.setState(stateSet) : false;
    }

    /**
     * When disabled, the wrapped drawable's visibility is left as it was and false is returned.
     */
    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        return this.enabled ? super.setVisible(visible, restart) : false;
    }
}
