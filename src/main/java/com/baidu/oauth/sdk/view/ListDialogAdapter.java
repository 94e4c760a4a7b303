/*
 * Adapter that holds ListDialog items in insertion order and shows each item's text in one row.
 */
package com.baidu.oauth.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.oauth.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class ListDialogAdapter extends BaseAdapter {

    private List<ListDialog.DialogItem> items;

    private Context context;

    public ListDialogAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<ListDialog.DialogItem>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListDialog.DialogItem getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when given one. Otherwise it inflates a row with the parent for
        // layout params but without attaching it, since the list view attaches rows itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_bd_oauth_sdk_item_dialog_list, viewGroup,
                    false);
        }
        TextView text = (TextView) view.findViewById(R.id.sapi_list_dialog_item_content);
        text.setText(items.get(i).text);
        return view;
    }

    public void addItem(ListDialog.DialogItem item) {
        items.add(item);
        // Notifying lets a visible list pick up items added after display.
        this.notifyDataSetChanged();
    }
}
