/*
 * Binds the small operate-item layout, an icon and a text label under a LinearLayout root, along
 * the same path: inflate builds the tree, bind finds icon and txt beneath the root, and the
 * constructor stores them.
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

public final class ViewReaderMenuOperateItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView txt;

    public ViewReaderMenuOperateItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView txt) {
        this.rootView = rootView;
        this.icon = icon;
        this.txt = txt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReaderMenuOperateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReaderMenuOperateItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the root stays detached until it is added
        // below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.view_reader_menu_operate_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReaderMenuOperateItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // icon is checked before txt, so if both are missing the report names icon; after a break,
        // id holds the id that failed.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.txt;
            TextView txt = ViewBindings.findChildViewById(rootView, id);
            if (txt == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose top element is another type
            // throws ClassCastException here even after both lookups succeed.
            return new ViewReaderMenuOperateItemBinding((LinearLayout) rootView, icon, txt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        // null is returned after the report, and no binding is built.
        return null;
    }
}
