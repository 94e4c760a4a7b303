/*
 * Wraps an item view, adding nothing to what BaseViewHolder provides.
 */
package unnamed;

import android.view.View;

public final class SimpleViewHolder2 extends BaseViewHolder {

    public SimpleViewHolder2(View itemView) {
        super(itemView);
    }
}
