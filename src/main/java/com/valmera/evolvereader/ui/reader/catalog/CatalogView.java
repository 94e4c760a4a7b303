/*
 * Hosts the reader's chapter catalog. It inflates an expandable list with a sticky header, strips
 * the list's default indicators, dividers and click handlers, and paints it for the current night
 * mode. The catalog adapter given to setAdapter is shared with the list, and highlighting uses
 * that adapter to map a play order to a list position before scrolling there.
 */
package com.valmera.evolvereader.ui.reader.catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.valmera.evolvereader.databinding.ViewReaderCatalogBinding;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

public class CatalogView extends RelativeLayout {
    public ViewReaderCatalogBinding binding;
    public CatalogAdapter adapter;
    public CatalogView(Context context) {
        super(context);
        initViews(context);
    }

    public CatalogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CatalogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CatalogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Called from every constructor, so each instance has its binding before any other method
     * runs. The colors are read once here and are not reapplied anywhere else in this view.
     */
    public final void initViews(Context context) {
        binding = ViewReaderCatalogBinding.inflate(LayoutInflater.from(context), this, true);
        binding.catalogList.setGroupIndicator(null);
        binding.catalogList.setChildDivider(null);
        binding.catalogList.setDivider(null);
        binding.catalogList.setOnChildClickListener(null);
        binding.catalogList.setOnGroupClickListener(null);
        binding.catalogList.setFocusable(false);
        binding.catalogList.setVerticalScrollBarEnabled(false);
        binding.catalogList.setOnItemClickListener(null);
        binding.catalogList.setStickyHeaderView(binding.listHeader);

        boolean nightMode = ReaderNightModeUtils.isReaderNightMode();
        binding.content.setBackgroundColor(ReaderNightModeUtils.surfaceColor(getContext(), nightMode));
        binding.listHeader.setBackgroundColor(ReaderNightModeUtils.surfaceColor(getContext(), nightMode));
    }

    /**
     * Does nothing for a negative order, before an adapter is set, or when the adapter's lookup
     * gives a null or negative first value. Otherwise the highlight is keyed by the order itself,
     * while the scroll uses the pair's first value and its second value minus one.
     */
    public void hightlightItem(int order) {
        if (order >= 0 && adapter != null) {
            Pair<Integer, Integer> position = adapter.getPositionByPlayOrder(order);
            if (position.first != null && position.first >= 0) {
                this.adapter.setHighlight(order);
                binding.catalogList.scrollToPosition(position.first, position.second - 1);
            }
        }
    }

    /**
     * Keeps the field and the list on the same adapter, which highlighting depends on.
     */
    public void setAdapter(CatalogAdapter adapter) {
        this.adapter = adapter;
        binding.catalogList.setAdapter(adapter);
    }
}
