/*
 * Binds the item_search_history layout: a MaterialCardView root containing a delete ImageView and
 * a TextView for the history entry. inflate inflates the layout and defers to bind. bind finds
 * both children by id before constructing the holder. A missing child makes bind report its
 * resource name through ErrorReporter3 and return null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.google.android.material.card.MaterialCardView;

import unnamed.ErrorReporter3;

public final class ItemSearchHistoryBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    /**
     * Typed as ImageView, so bind accepts any ImageView subclass under delete_history_button.
     * Callers get only ImageView methods through this field.
     */
    @NonNull
    public final ImageView deleteHistoryButton;

    @NonNull
    public final TextView historyText;

    public ItemSearchHistoryBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView deleteHistoryButton, @NonNull TextView historyText) {
        this.rootView = rootView;
        this.deleteHistoryButton = deleteHistoryButton;
        this.historyText = historyText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately keeps parent-derived layout params
        // without attaching unless attachToParent is true.
        View root = inflater.inflate(R.layout.item_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
        int id;
        // delete_history_button is checked first. If it is missing, history_text is not looked up
        // and only the delete button's id is reported.
        missingId: {
            id = R.id.delete_history_button;
            ImageView deleteHistoryButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteHistoryButton == null) {
                break missingId;
            }

            id = R.id.history_text;
            TextView historyText = ViewBindings.findChildViewById(rootView, id);
            if (historyText == null) {
                break missingId;
            }

            // The root element of item_search_history must be a MaterialCardView for this cast to
            // succeed. Otherwise ClassCastException is thrown after both lookups have passed.
            return new ItemSearchHistoryBinding((MaterialCardView) rootView, deleteHistoryButton,
                    historyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.reportMissing("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
