/*
 * Feeds a table of contents to an ExpandableListView, using a NavPointTree built from an array of
 * NavPoint. Each root node is a group, and the nodes that CataLogUtil counts and indexes under it
 * are its children. Rows are recycled CatalogTopItemView and CatalogChildItemView instances; their
 * text color follows each node's highlight flag and their indent grows with the nav point's level.
 * Callers load data with setData, mark the current entry with setHighlight, and use
 * getPositionByPlayOrder to turn a play order into a group and child position for scrolling. Each
 * row's click goes to a NodeClickListener built with this adapter, the node, and 0 for a group row
 * or 1 for a child row.
 */
package com.valmera.evolvereader.ui.reader.catalog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.core.util.Pair;

import com.valmera.core.NavPoint;
import com.valmera.evolvereader.model.NavPointNode;
import com.valmera.evolvereader.model.NavPointTree;
import com.valmera.evolvereader.ui.components.NavpointOnClickListener;
import com.valmera.evolvereader.ui.reader.catalog.utils.CataLogUtil;
import com.valmera.evolvereader.utils.DeviceUtil;

import unnamed.NodeClickListener;

public class CatalogAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setData receives a non-null array; every count and lookup checks it first.
     */
    public NavPointTree navPointTree = null;
    /**
     * Both listeners are held on the adapter, and the adapter is passed to every row's
     * NodeClickListener.
     */
    public NavpointOnClickListener childClickListener;
    public NavpointOnClickListener groupClickListener;


    @Override
    public int getGroupCount() {
        if (navPointTree == null)
            return 0;
        return navPointTree.getRootNodes().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (navPointTree == null) {
            return 0;
        }
        NavPointNode node = navPointTree.getRootNodes().get(groupPosition);
        // Counting is left to CataLogUtil, and getChild uses its matching index lookup, so the two
        // must agree on which nodes sit under a group.
        return CataLogUtil.getChildCount(node);
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (navPointTree == null)
            return null;
        return navPointTree.getRootNodes().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (navPointTree == null)
            return 0;
        NavPointNode node = navPointTree.getRootNodes().get(groupPosition);
        return CataLogUtil.getChildByIndex(node, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A convertView is reused only when it is a CatalogTopItemView; otherwise a new row view
        // is built.
        CatalogTopItemView view = (convertView != null && convertView instanceof CatalogTopItemView) ? (CatalogTopItemView) convertView : new CatalogTopItemView(parent.getContext());

        // navPointTree is used without a null check here; the list asks for group views only when
        // getGroupCount is above zero, which needs a tree.
        NavPointNode data = this.navPointTree.getRootNodes().get(groupPosition);
        if (data.isHighlight()) {
            // Top-level rows get a fixed indent of one 8dp unit, converted by DeviceUtil.
            view.setTxt(data.getNavPoint().getText(), DeviceUtil.dpToPx(view.getContext(), 8),
                    CatalogTopItemView.TXT_STATE_HIGHLIGHT);
        } else {
            view.setTxt(data.getNavPoint().getText(), DeviceUtil.dpToPx(view.getContext(), 8),
                    CatalogTopItemView.TXT_STATE_NORMAL);
        }

        if (isExpanded) {
            view.showArrowDown();
        } else {
            if (data.hasChildren()) {
                view.showArrowRight();
            }
        }
        // The click is bound to the text only, with 0 marking a group row. Child rows below pass 1
        // and bind the whole item.
        view.setTextOnClickListener(new NodeClickListener(this, data, 0));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        CatalogChildItemView view = (convertView != null && convertView instanceof CatalogChildItemView) ? (convertView instanceof CatalogChildItemView ? (CatalogChildItemView) convertView : new CatalogChildItemView(parent.getContext())) : new CatalogChildItemView(parent.getContext());
        // The cast holds because child views are requested only when a tree exists, and then
        // getChild returns a node from it.
        NavPointNode data = (NavPointNode) getChild(groupPosition, childPosition);

        if (data.isHighlight()) {
            // Indent grows with depth: a nav point at level 2 gets three times the 8dp unit.
            view.setTxt(data.getNavPoint().getText(),
                    DeviceUtil.dpToPx(view.getContext(), 8) * (data.getNavPoint().getLevel() + 1),
                    CatalogChildItemView.TXT_STATE_HIGHTLIGHT);
        } else {
            view.setTxt(data.getNavPoint().getText(),
                    DeviceUtil.dpToPx(view.getContext(), 8) * (data.getNavPoint().getLevel() + 1),
                    CatalogChildItemView.TXT_STATE_NORMAL);
        }

        view.setOnClickListener(new NodeClickListener(this, data, 1));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the listener set on each child view
        // instead.
        return false;
    }


    /**
     * Returns (-1, -1) when there is no tree or no node has this play order, and (index, -1) for a
     * root node. For a nested node it returns the root ancestor's index and the node's own
     * getIndex value.
     */
    public Pair<Integer, Integer> getPositionByPlayOrder(int playOrder) {
        if (navPointTree == null) {
            return new Pair<>(-1, -1);
        } else {
            NavPointNode node = navPointTree.findByOrder(playOrder);

            if (node == null) {
                return new Pair<>(-1, -1);
            }

            if (node.getParent() == null) {
                return new Pair<>(node.getIndex(), -1);
            } else {
                // A nested node's group position comes from its root ancestor, which CataLogUtil
                // finds.
                NavPointNode top = CataLogUtil.getRootNode(node);
                return new Pair<>(top.getIndex(), node.getIndex());
            }
        }
    }

    public void setChildOnClickListener(NavpointOnClickListener listener) {
        this.childClickListener = listener;
    }

    public void setGroupOnClickListener(NavpointOnClickListener listener) {
        this.groupClickListener = listener;
    }

    public void setData(NavPoint[] nodes) {
        // A null array keeps the current tree and does not notify the list.
        if (nodes == null) {
            return;
        }
        // Replaces the whole tree and redraws every row.
        this.navPointTree = CataLogUtil.buildNavPointTree(nodes);
        notifyDataSetChanged();
    }

    public void setHighlight(int playOrder) {
        if (navPointTree != null) {
            NavPointNode node = navPointTree.findByOrder(playOrder);
            if (node != null) {
                // Only the matched node is flagged before the redraw; nothing in this adapter
                // clears a flag set earlier.
                node.setIsHighlight(true);
                notifyDataSetChanged();
            }
        }
    }
}
