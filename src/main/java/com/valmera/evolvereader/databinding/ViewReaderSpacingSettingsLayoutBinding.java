/*
 * Binds the views of the view_reader_spacing_settings_layout resource to final fields: a
 * FrameLayout root with one ImageView, two LinearLayouts and four TextViews below it. This saves
 * callers from repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds the seven children by ID in a fixed order and builds the binding only if each
 * one exists. On the first failed lookup, bind reports that ID's resource name through
 * ErrorReporter3 and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

/**
 * ViewBinding for view_reader_spacing_settings_layout.xml
 */
public final class ViewReaderSpacingSettingsLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout spacingOptionContainer;

    @NonNull
    public final LinearLayout spacingPanelContent;

    @NonNull
    public final TextView tvLarge;

    @NonNull
    public final TextView tvModerate;

    @NonNull
    public final TextView tvSmall;

    @NonNull
    public final TextView tvSmaller;

    public ViewReaderSpacingSettingsLayoutBinding(@NonNull FrameLayout rootView,
                @NonNull ImageView ivBack, @NonNull LinearLayout spacingOptionContainer,
                @NonNull LinearLayout spacingPanelContent, @NonNull TextView tvLarge,
                @NonNull TextView tvModerate, @NonNull TextView tvSmall, @NonNull TextView tvSmaller) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.spacingOptionContainer = spacingOptionContainer;
        this.spacingPanelContent = spacingPanelContent;
        this.tvLarge = tvLarge;
        this.tvModerate = tvModerate;
        this.tvSmall = tvSmall;
        this.tvSmaller = tvSmaller;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReaderSpacingSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReaderSpacingSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root instead of the parent,
        // while parent still supplies the root's layout params. Attaching is then done by addView,
        // so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_reader_spacing_settings_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReaderSpacingSettingsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the ID just tried. For
        // example, if iv_back is found but spacing_option_container is not, the report names
        // spacing_option_container and the five later IDs are never searched.
        missingId: {
            id = R.id.iv_back;
            // findChildViewById searches below the root, not the root itself, and yields null when
            // no view has the ID.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.spacing_option_container;
            LinearLayout spacingOptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (spacingOptionContainer == null) {
                break missingId;
            }

            id = R.id.spacing_panel_content;
            LinearLayout spacingPanelContent = ViewBindings.findChildViewById(rootView, id);
            if (spacingPanelContent == null) {
                break missingId;
            }

            id = R.id.tv_large;
            TextView tvLarge = ViewBindings.findChildViewById(rootView, id);
            if (tvLarge == null) {
                break missingId;
            }

            id = R.id.tv_moderate;
            TextView tvModerate = ViewBindings.findChildViewById(rootView, id);
            if (tvModerate == null) {
                break missingId;
            }

            id = R.id.tv_small;
            TextView tvSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvSmall == null) {
                break missingId;
            }

            id = R.id.tv_smaller;
            TextView tvSmaller = ViewBindings.findChildViewById(rootView, id);
            if (tvSmaller == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout.
            return new ViewReaderSpacingSettingsLayoutBinding((FrameLayout) rootView, ivBack,
                    spacingOptionContainer, spacingPanelContent, tvLarge, tvModerate, tvSmall,
                    tvSmaller);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
