package unnamed;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Scroll view of the tip popup. A positive maxHeight caps its height; 0 leaves it unbounded.
 */
public final class PopupScrollView extends ScrollView {
    public int maxHeight = 0;

    public PopupScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
