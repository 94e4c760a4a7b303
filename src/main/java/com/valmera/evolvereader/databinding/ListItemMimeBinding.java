/*
 * Binds the list_item_mime layout, a LinearLayout root holding an arrow image, an icon image and a
 * title text. Both inflate overloads build the view tree and hand its root to bind, which looks up
 * each child by id. It builds the binding only when all three children are present. Otherwise it
 * reports the resource name of the first missing id and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ListItemMimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    public ListItemMimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
            @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a parent and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so inflate returns the layout root rather than parent, which
        // is what bind needs. Parent still supplies layout parameters, and it must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_mime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMimeBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id naming the view that failed.
        // Example: if iv_arrow is found but iv_icon is not, the second check breaks with id equal
        // to R.id.iv_icon, and tv_title is never searched.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ListItemMimeBinding((LinearLayout) rootView, ivArrow, ivIcon, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
