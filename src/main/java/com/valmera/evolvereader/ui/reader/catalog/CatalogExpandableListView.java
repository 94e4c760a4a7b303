/*
 * An ExpandableListView for the table of contents that can bring a given group and child into
 * view, expanding the group first when needed. Every constructor installs a PagingScrollListener
 * built with 2 and this list. When the group is collapsed, it is expanded, and the selection is
 * posted to the view's message queue as a ConvertPosCallbackTask. The posted task runs after the
 * expandGroup call has returned.
 */
package com.valmera.evolvereader.ui.reader.catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import unnamed.ConvertPosCallbackTask;
import unnamed.PagingScrollListener;

public class CatalogExpandableListView extends ExpandableListView {
    public static final int DEFAULT_STATE = 0;
    public View stickyHeaderView;
    public int selectedPosition = -1;


    public CatalogExpandableListView(Context context) {
        super(context);
        setOnScrollListener(new PagingScrollListener(2, this));
    }

    public CatalogExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new PagingScrollListener(2, this));
    }

    public CatalogExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(new PagingScrollListener(2, this));
    }

    public CatalogExpandableListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnScrollListener(new PagingScrollListener(2, this));
    }


    public final void selectChild(int groupPosition, int childPosition) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // An out-of-range child index, such as the -1 that a root node's position carries, falls
        // back to selecting the group row.
        int childCount = adapter.getChildrenCount(groupPosition);
        if (childPosition >= 0 && childPosition < childCount) {
            // A packed position encodes a group and a child. getFlatListPosition turns it into a
            // row index among visible rows, which include children of expanded groups only.
            long packedPosition = getPackedPositionForChild(groupPosition, childPosition);

            if (packedPosition != PACKED_POSITION_VALUE_NULL) {
                setSelection(getFlatListPosition(packedPosition));
            }
        } else {
            long packedPosition = getPackedPositionForGroup(groupPosition);
            setSelection(getFlatListPosition(packedPosition));
        }
    }

    public void scrollToPosition(int groupPosition, int childPosition) {
        // An invalid group index, including the -1 returned for an unknown play order, does
        // nothing.
        if (groupPosition >= 0 && groupPosition < getExpandableListAdapter().getGroupCount()) {
            if (!isGroupExpanded(groupPosition)) {
                expandGroup(groupPosition);
                post(new ConvertPosCallbackTask(groupPosition, childPosition, 1, this));
            } else {
                selectChild(groupPosition, childPosition);
            }
        }
    }

    public void setStickyHeaderView(View v) {
        this.stickyHeaderView = v;
    }
}
