/*
 * Wraps the item_opds_preview_navigation layout, a LinearLayout root with a description TextView
 * and a title TextView, so callers get typed references instead of calling findViewById. Both
 * inflate overloads build the view tree and pass it to bind. bind can also be called on a view
 * inflated elsewhere. It resolves each child by id and builds the holder. If a lookup finds
 * nothing, bind reports the resource name of the first missing id through ErrorReporter3 and
 * returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ItemOpdsPreviewNavigationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvNavDesc;

    @NonNull
    public final TextView tvNavTitle;

    public ItemOpdsPreviewNavigationBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvNavDesc, @NonNull TextView tvNavTitle) {
        this.rootView = rootView;
        this.tvNavDesc = tvNavDesc;
        this.tvNavTitle = tvNavTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOpdsPreviewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOpdsPreviewNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. Passing parent with false lets the
        // root take layout params from that parent, while the addView call below decides whether
        // it is actually attached.
        View root = inflater.inflate(R.layout.item_opds_preview_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOpdsPreviewNavigationBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored in id before its lookup, so when a lookup fails and the block is left,
        // id still holds the view that was missing. For example, if tv_nav_desc is found but
        // tv_nav_title is not, the report names tv_nav_title.
        missingId: {
            id = R.id.tv_nav_desc;
            TextView tvNavDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvNavDesc == null) {
                break missingId;
            }

            id = R.id.tv_nav_title;
            TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNavTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout. Any other root
            // type throws ClassCastException here.
            return new ItemOpdsPreviewNavigationBinding((LinearLayout) rootView, tvNavDesc,
                    tvNavTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.reportMissing("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
