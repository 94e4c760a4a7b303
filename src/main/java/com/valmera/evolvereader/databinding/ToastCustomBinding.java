/*
 * Wraps the toast_custom layout, a LinearLayout holding an icon image and a message text, so
 * callers can set both without searching the tree themselves. The one-argument inflate delegates
 * to the three-argument one, which inflates and hands the root to bind. Bind checks toast_icon,
 * then toast_message, and constructs the binding only when both are found. Otherwise it reports
 * the first missing id and returns null.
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

public final class ToastCustomBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView toastIcon;

    @NonNull
    public final TextView toastMessage;

    public ToastCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView toastIcon,
            @NonNull TextView toastMessage) {
        this.rootView = rootView;
        this.toastIcon = toastIcon;
        this.toastMessage = toastMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so the returned view is the toast_custom root itself, which
        // bind needs. Attaching is done by addView only when attachToParent is set, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.toast_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastCustomBinding bind(@NonNull View rootView) {
        int id;
        // Id always holds the id currently searched, so after a break it names the missing view. A
        // missing toast_icon is reported even when toast_message is also absent.
        missingId: {
            id = R.id.toast_icon;
            ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
            if (toastIcon == null) {
                break missingId;
            }

            id = R.id.toast_message;
            TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
            if (toastMessage == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; a different root type throws
            // ClassCastException after both lookups succeed.
            return new ToastCustomBinding((LinearLayout) rootView, toastIcon, toastMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
