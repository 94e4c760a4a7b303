/*
 * Binds the layout_toolbar layout. It has a LinearLayout root containing a status bar spacer view,
 * an androidx Toolbar, back and menu icons, and a title TextView. inflate builds the tree and
 * defers to bind, which looks up five children in a fixed order before calling the constructor. If
 * any child is missing, bind reports the first missing id's resource name through ErrorReporter3
 * and returns null.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class LayoutToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMenu;

    /**
     * Declared as a plain View, so any view class placed under status_bar_view passes bind without
     * a cast failure.
     */
    @NonNull
    public final View statusBarView;

    /**
     * Typed as the androidx.appcompat Toolbar. A platform android.widget.Toolbar under this id
     * would fail the cast during bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    public LayoutToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivMenu, @NonNull View statusBarView, @NonNull Toolbar toolbar,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivMenu = ivMenu;
        this.statusBarView = statusBarView;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching. The root is added to parent only below, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run iv_back, iv_menu, status_bar_view, toolbar, tv_title, stopping at the first
        // null. For example, if only toolbar is missing, id holds R.id.toolbar at the break, and
        // tv_title is never searched.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_menu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.status_bar_view;
            View statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The generic lookup casts to the declared Toolbar type at this assignment. A view
            // with this id of another type throws ClassCastException rather than being reported as
            // missing.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout. The views are passed in constructor order, which
            // matches the lookup order above.
            return new LayoutToolbarBinding((LinearLayout) rootView, ivBack, ivMenu, statusBarView,
                    toolbar, tvTitle);
        }
        // getResourceName renders the failing id as "package:type/entry", for instance
        // "com.valmera.evolvereader:id/iv_menu" when iv_menu was absent.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.reportMissing("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
