/*
 * Orders items by their on-screen bounds: top edge first, then left, then bottom, then right, with
 * the horizontal comparisons flipped when reverse is set.
 */
package unnamed;

import android.graphics.Rect;

import androidx.customview.widget.FocusStrategy$BoundsAdapter;

import java.util.Comparator;

public final class RectFocusComparator implements Comparator {
    public final FocusStrategy$BoundsAdapter boundsAdapter;
    /**
     * Scratch rects filled on every compare call, so concurrent calls on one instance would
     * overwrite each other's bounds.
     */
    public final Rect firstBounds = new Rect();
    public final Rect secondBounds = new Rect();
    public final boolean reverse;

    public RectFocusComparator(boolean reverse, FocusStrategy$BoundsAdapter boundsAdapter) {
        this.reverse = reverse;
        this.boundsAdapter = boundsAdapter;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object other) {
        FocusStrategy$BoundsAdapter boundsAdapter = this.boundsAdapter;
        Rect rect = this.firstBounds;
        boundsAdapter.obtainBounds(obj, rect);
        Rect rect2 = this.secondBounds;
        boundsAdapter.obtainBounds(other, rect2);
        int top1 = rect.top;
        int top2 = rect2.top;
        if (top1 < top2) {
            return -1;
        }
        if (top1 > top2) {
            return 1;
        }
        int left1 = rect.left;
        int left2 = rect2.left;
        // Only the left and right comparisons honour reverse; top and bottom always sort
        // ascending.
        boolean z = this.reverse;
        // E.g. equal tops with lefts 10 and 20 give -1, or 1 when reverse is set, so the rightmost
        // item comes first.
        if (left1 < left2) {
            return z ? 1 : -1;
        }
        if (left1 > left2) {
            return z ? -1 : 1;
        }
        int bottom1 = rect.bottom;
        int bottom2 = rect2.bottom;
        if (bottom1 < bottom2) {
            return -1;
        }
        if (bottom1 > bottom2) {
            return 1;
        }
        int right1 = rect.right;
        int right2 = rect2.right;
        if (right1 < right2) {
            return z ? 1 : -1;
        }
        if (right1 > right2) {
            return z ? -1 : 1;
        }
        // 0 only when all four edges match.
        return 0;
    }
}
