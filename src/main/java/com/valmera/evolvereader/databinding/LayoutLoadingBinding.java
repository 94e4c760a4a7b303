/*
 * Wraps the layout_loading layout, whose LinearLayout root exposes no child views, so the binding
 * holds only the root. inflate creates the tree and passes it to bind. bind does no id lookups: it
 * either wraps the root or, for a null root, reports through ErrorReporter3 and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class LayoutLoadingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public LayoutLoadingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent for layout params but never attaches. Attachment happens
        // only through the addView below.
        View root = inflater.inflate(R.layout.layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadingBinding bind(@NonNull View rootView) {
        // With no child ids to resolve, a null rootView is the only failure checked here. Because
        // there is no id to turn into a resource name, it is reported with the fixed text
        // "rootView".
        if (rootView == null) {
            ErrorReporter3.reportMissing("rootView");
            return null;
        }

        // The cast requires layout_loading's root to be a LinearLayout. Any other type throws
        // ClassCastException.
        return new LayoutLoadingBinding((LinearLayout) rootView);
    }
}
