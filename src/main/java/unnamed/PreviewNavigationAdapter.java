/*
 * Fills a grid with one card per navigation entry of a section, reusing the views the grid hands
 * back. Titles go through OpdsBookSourceService's translation with the adapter's context before
 * they are shown. The description row appears only for entries that have one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.booksource.opds.OpdsBookSourceService;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of the preview navigation cards of a section (item_opds_preview_navigation): title
 * and, when present, description.
 */
public final class PreviewNavigationAdapter extends BaseAdapter {
    public final Context context;
    public final List<OpdsNavigationItem> items;

    public PreviewNavigationAdapter(Context context, List<OpdsNavigationItem> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and the grid shows no cards
        // instead of failing.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OpdsNavigationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an entry's id changes if the list it sits in changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a null convertView inflates a new card. It is inflated against parent for
            // layout params but not attached, because the grid adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_opds_preview_navigation, parent, false);
        }
        TextView titleView = convertView.findViewById(R.id.tv_nav_title);
        TextView descriptionView = convertView.findViewById(R.id.tv_nav_desc);
        OpdsNavigationItem item = getItem(position);
        titleView.setText(OpdsBookSourceService.translateNavigationTitle(context, item.getTitle()));
        // Visibility is set in both branches because a recycled card keeps the state of its
        // previous entry. For example, a card that hid an empty description must show the row
        // again for an entry that has one.
        if (TextUtils.isEmpty(item.getDescription())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(item.getDescription());
        }
        return convertView;
    }
}
