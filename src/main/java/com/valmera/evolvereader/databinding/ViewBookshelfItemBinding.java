/*
 * Gives the bookshelf item layout typed fields under a ConstraintLayout root: a selection
 * checkbox, a title text, and two cover views, a plain ImageView and a BookCoverFallbackView. Both
 * inflate overloads funnel into bind, which requires all four children. Bind searches for them in
 * order and creates the binding once the last is found. A missing child stops the search, its
 * resource name is reported, and bind returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

import unnamed.ErrorReporter3;

public final class ViewBookshelfItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBoxSelect;

    /**
     * Held next to idBookCover. The binding keeps both cover views and does not itself decide
     * which one is visible.
     */
    @NonNull
    public final BookCoverFallbackView fallbackBookCover;

    @NonNull
    public final ImageView idBookCover;

    @NonNull
    public final TextView idBookTitle;

    public ViewBookshelfItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkBoxSelect, @NonNull BookCoverFallbackView fallbackBookCover,
            @NonNull ImageView idBookCover, @NonNull TextView idBookTitle) {
        this.rootView = rootView;
        this.checkBoxSelect = checkBoxSelect;
        this.fallbackBookCover = fallbackBookCover;
        this.idBookCover = idBookCover;
        this.idBookTitle = idBookTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBookshelfItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBookshelfItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so the root view is returned rather than
        // parent. Attaching happens afterwards through addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_bookshelf_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBookshelfItemBinding bind(@NonNull View rootView) {
        int id;
        // Id tracks the current lookup so the report after the block names the failed one.
        // Example: when the checkbox and fallback cover exist but id_book_cover does not, the
        // third check breaks and id_book_cover is reported, and id_book_title is never searched.
        missingId: {
            id = R.id.check_box_select;
            CheckBox checkBoxSelect = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxSelect == null) {
                break missingId;
            }

            id = R.id.fallback_book_cover;
            // The generic lookup's result is checked against BookCoverFallbackView here, so a view
            // of another type with this id throws ClassCastException.
            BookCoverFallbackView fallbackBookCover = ViewBindings.findChildViewById(rootView, id);
            if (fallbackBookCover == null) {
                break missingId;
            }

            id = R.id.id_book_cover;
            ImageView idBookCover = ViewBindings.findChildViewById(rootView, id);
            if (idBookCover == null) {
                break missingId;
            }

            id = R.id.id_book_title;
            TextView idBookTitle = ViewBindings.findChildViewById(rootView, id);
            if (idBookTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the cast then requires the root to be a
            // ConstraintLayout.
            return new ViewBookshelfItemBinding((ConstraintLayout) rootView, checkBoxSelect,
                    fallbackBookCover, idBookCover, idBookTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
