/*
 * Binds the view_bookshelf_add_button layout, a ConstraintLayout root holding one MaterialCardView
 * used as the add button. Inflate creates the tree and passes the root to bind, which looks up
 * that single card by id. If the card is found, bind builds the binding. If not, it reports the
 * id's resource name and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.google.android.material.card.MaterialCardView;

import unnamed.ErrorReporter3;

public final class ViewBookshelfAddButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView addButton;

    public ViewBookshelfAddButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView addButton) {
        this.rootView = rootView;
        this.addButton = addButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBookshelfAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBookshelfAddButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout root, not parent, which bind relies on. Parent
        // only supplies layout parameters and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.view_bookshelf_add_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBookshelfAddButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one required child, a break here always means add_button itself was
            // absent.
            id = R.id.add_button;
            MaterialCardView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; any other root type throws
            // ClassCastException here.
            return new ViewBookshelfAddButtonBinding((ConstraintLayout) rootView, addButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
