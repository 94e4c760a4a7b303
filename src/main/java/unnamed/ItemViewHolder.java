package unnamed;

import android.view.View;
import android.widget.TextView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.booksource.opds.WrapContentGridView;

/**
 * Tag of an item_opds_navigation row (OpdsNavigationAdapter): the section title and description,
 * its "更多" link and the preview grid.
 */
public final class ItemViewHolder {
    public final TextView titleView;
    public final TextView descriptionView;
    public final View headerView;
    public final WrapContentGridView gridView;

    public ItemViewHolder(View itemView) {
        titleView = itemView.findViewById(R.id.tv_title);
        descriptionView = itemView.findViewById(R.id.tv_desc);
        headerView = itemView.findViewById(R.id.tv_more);
        gridView = itemView.findViewById(R.id.preview_grid);
    }
}
