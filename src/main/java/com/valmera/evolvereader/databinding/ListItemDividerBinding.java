/*
 * Wraps the list_item_divider layout, whose root is a single view with no children to look up.
 * inflate creates it and passes it to bind. bind wraps the root directly, or reports through
 * ErrorReporter3 and returns null when the root is null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ListItemDividerBinding implements ViewBinding {
    /**
     * Typed as plain View, so the divider layout's root can be any view class.
     */
    @NonNull
    public final View rootView;

    public ListItemDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to derive layout params. Attachment is left to the addView below.
        View root = inflater.inflate(R.layout.list_item_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemDividerBinding bind(@NonNull View rootView) {
        // No ids are looked up, so the fixed text "rootView" stands in for a resource name in the
        // report.
        if (rootView == null) {
            ErrorReporter3.reportMissing("rootView");
            return null;
        }

        // Unlike the other bindings in this package, no cast is applied. A root of any View
        // subclass is accepted here.
        return new ListItemDividerBinding(rootView);
    }
}
