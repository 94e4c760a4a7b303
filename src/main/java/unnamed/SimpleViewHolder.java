/*
 * A view holder that adds nothing to BaseViewHolder beyond passing on the given item view.
 */
package unnamed;

import android.view.View;

public final class SimpleViewHolder extends BaseViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
