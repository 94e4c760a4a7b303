/*
 * Supplies the concrete catalog binding. The constructor maps the inflated tree into a four-slot
 * array by tag and id, hands the slots to the base constructor, then tags the root and marks the
 * binding dirty. mDirtyFlags tracks pending work under a lock: invalidateAll sets it and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero. With
 * no variables or observed fields, executing bindings does nothing beyond clearing the flag.
 */
package com.valmera.evolvereader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.catalog.CatalogExpandableListView;
import com.valmera.evolvereader.ui.reader.catalog.CatalogTopItemView;

public class ViewReaderCatalogBindingImpl extends ViewReaderCatalogBinding {

    /**
     * Maps view ids to slots in the bindings array. Slot 0 is not listed here; the tagged layout
     * root fills it and becomes content.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.data_in, 1);
        sViewsWithIds.put(R.id.catalog_list, 2);
        sViewsWithIds.put(R.id.list_header, 3);
    }

    /**
     * Starts at -1, with all bits set, so work counts as pending even before the constructor's
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1;

    public ViewReaderCatalogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ViewReaderCatalogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CatalogExpandableListView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[1]
                , (CatalogTopItemView) bindings[3]
        );
        // Clears the tag by which mapBindings found this view, before setRootTag records the
        // binding on the root.
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only read and written under this lock, so a set from one thread and a
        // clear in executeBindings cannot interleave.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions are evaluated; clearing the flag is what makes hasPendingBindings
            // turn false after a rebind.
            mDirtyFlags = 0;
        }
    }
}
