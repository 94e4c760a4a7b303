/*
 * Wraps view_title_bar, whose root view is itself the Toolbar, so neither inflate nor bind needs a
 * child lookup. bind casts the root once and stores it in both rootView and toolbar. A null root
 * is reported through ErrorReporter3 and yields null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

/**
 * ViewBinding for view_title_bar.xml
 */
public final class ViewTitleBarBinding implements ViewBinding {
    public final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    public ViewTitleBarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTitleBarBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null argument still reaches this check.
        if (rootView == null) {
            ErrorReporter3.report("rootView");
            return null;
        }

        // A root of any other class throws ClassCastException here.
        Toolbar toolbar = (Toolbar) rootView;

        return new ViewTitleBarBinding((Toolbar) rootView, toolbar);
    }
}
