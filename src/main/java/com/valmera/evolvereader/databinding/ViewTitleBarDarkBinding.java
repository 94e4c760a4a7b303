/*
 * Binds view_title_bar_dark exactly as ViewTitleBarBinding binds view_title_bar. The inflated root
 * is the Toolbar, and bind casts it and passes that one object as both rootView and toolbar. A
 * null root goes to ErrorReporter3 with the text rootView before null is returned.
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
 * ViewBinding for view_title_bar_dark.xml
 */
public final class ViewTitleBarDarkBinding implements ViewBinding {
    public final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    public ViewTitleBarDarkBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTitleBarDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTitleBarDarkBinding inflate(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the Toolbar itself. parent must be non-null
        // when attachToParent is true because addView is called on it.
        View root = inflater.inflate(R.layout.view_title_bar_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTitleBarDarkBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            ErrorReporter3.report("rootView");
            return null;
        }

        // Non-Toolbar roots throw ClassCastException at this cast.
        Toolbar toolbar = (Toolbar) rootView;

        return new ViewTitleBarDarkBinding((Toolbar) rootView, toolbar);
    }
}
