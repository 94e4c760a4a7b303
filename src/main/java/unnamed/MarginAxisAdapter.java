/*
 * Moves a view along one edge of its parent by setting or animating its translation, with the axis
 * and sign chosen by the mode passed in. Mode 0 uses the Y axis with positive offsets, mode 1 the
 * X axis with offsets negated, and any other mode the X axis with offsets unchanged. outerSize
 * gives the view's reach on that edge: its measured size plus that side's margin.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class MarginAxisAdapter extends AxisAdapter {

    public MarginAxisAdapter(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final int outerSize(View view, ViewGroup.MarginLayoutParams params) {
        // mode: 0=bottom, 1=left, 2=right
        int size = 0;
        switch (mode) {
            case 0:
                size = view.getMeasuredHeight();
                // The size is the measured size, so the result reflects the last measure pass. A
                // view measured 100 tall with bottomMargin 16 gives 116.
                return size + params.bottomMargin;
            case 1:
                size = view.getMeasuredWidth();
                return size + params.leftMargin;
            default:
                size = view.getMeasuredWidth();
                return size + params.rightMargin;
        }
    }

    @Override
    public final int getDirection() {
        // mode: 0=bottom, 1=left, 2=right
        switch (mode) {
            case 0:
                // Maps mode to a direction code: 0 gives 1, 1 gives 2, and any other mode gives 0.
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public final ViewPropertyAnimator animateTo(int offset, View view) {
        // mode: 0=bottom, 1=left, 2=right
        switch (mode) {
            case 0:
                return view.animate().translationY(offset);
            case 1:
                // The left edge negates the target, so offset 30 animates to translationX -30.
                // setOffset and setOffsetBy follow the same sign rule.
                return view.animate().translationX(-offset);
            default:
                return view.animate().translationX(offset);
        }
    }

    @Override
    public final void setOffsetBy(View view, int offset, int delta) {
        // mode: 0=bottom, 1=left, 2=right
        switch (mode) {
            case 0:
                view.setTranslationY((offset + delta));
                return;
            case 1:
                // For the left edge the sum is negated. For example, offset 10 and delta 4
                // give translationX -14.
                view.setTranslationX(-(offset + delta));
                return;
            default:
                view.setTranslationX((offset + delta));
                return;
        }
    }

    @Override
    public final void setOffset(int offset, View view) {
        // mode: 0=bottom, 1=left, 2=right
        switch (mode) {
            case 0:
                view.setTranslationY(offset);
                return;
            case 1:
                view.setTranslationX(-offset);
                return;
            default:
                view.setTranslationX(offset);
                return;
        }
    }

    /**
     * Set once in the constructor and read on every call. Any value other than 0 or 1 behaves like
     * 2.
     */
    public final int mode;
}
