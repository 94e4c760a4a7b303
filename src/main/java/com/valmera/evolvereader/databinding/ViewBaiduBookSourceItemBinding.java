/*
 * Gives typed access to the views of a book item layout rooted in a ConstraintLayout. These cover
 * the book's cover and title, its selection checkbox, its shelf and download buttons, and its
 * download progress display. Inflate builds the layout and passes its root to bind. Bind resolves
 * each of the ten children by id in a fixed order and constructs the binding only after all are
 * found, so every field comes from a view that exists in the tree. The first id that cannot be
 * found is reported by resource name, and bind returns null instead of a binding.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

import unnamed.ErrorReporter3;

public final class ViewBaiduBookSourceItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageButton addToShelfButton;

    @NonNull
    public final CheckBox checkBoxSelect;

    @NonNull
    public final ImageButton downloadButton;

    @NonNull
    public final ProgressBar downloadProgressCircular;

    @NonNull
    public final FrameLayout downloadStateContainer;

    /**
     * Held alongside idBookCover. The binding keeps both cover views and leaves the choice of
     * which is shown to its users.
     */
    @NonNull
    public final BookCoverFallbackView fallbackBookCover;

    @NonNull
    public final ImageView idBookCover;

    @NonNull
    public final TextView idBookTitle;

    @NonNull
    public final RelativeLayout progressContainer;

    @NonNull
    public final TextView progressText;

    /**
     * Stores the views as given without checking them; only bind guarantees that each one was
     * actually found in the layout.
     */
    public ViewBaiduBookSourceItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton addToShelfButton, @NonNull CheckBox checkBoxSelect,
            @NonNull ImageButton downloadButton, @NonNull ProgressBar downloadProgressCircular,
            @NonNull FrameLayout downloadStateContainer,
            @NonNull BookCoverFallbackView fallbackBookCover, @NonNull ImageView idBookCover,
            @NonNull TextView idBookTitle, @NonNull RelativeLayout progressContainer,
            @NonNull TextView progressText) {
        this.rootView = rootView;
        this.addToShelfButton = addToShelfButton;
        this.checkBoxSelect = checkBoxSelect;
        this.downloadButton = downloadButton;
        this.downloadProgressCircular = downloadProgressCircular;
        this.downloadStateContainer = downloadStateContainer;
        this.fallbackBookCover = fallbackBookCover;
        this.idBookCover = idBookCover;
        this.idBookTitle = idBookTitle;
        this.progressContainer = progressContainer;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBaiduBookSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching, so the root carries no
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBaiduBookSourceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the item root rather than parent, which bind requires. Parent
        // only supplies layout parameters here and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_baidu_book_source_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBaiduBookSourceItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id on the view that failed.
        // Example: if the first four lookups succeed and download_state_container is absent, the
        // fifth step breaks with id equal to R.id.download_state_container. Only that view is
        // reported, even if later views are also missing.
        missingId: {
            id = R.id.add_to_shelf_button;
            ImageButton addToShelfButton = ViewBindings.findChildViewById(rootView, id);
            if (addToShelfButton == null) {
                break missingId;
            }

            id = R.id.check_box_select;
            CheckBox checkBoxSelect = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxSelect == null) {
                break missingId;
            }

            id = R.id.download_button;
            ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.download_progress_circular;
            ProgressBar downloadProgressCircular = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressCircular == null) {
                break missingId;
            }

            id = R.id.download_state_container;
            FrameLayout downloadStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (downloadStateContainer == null) {
                break missingId;
            }

            id = R.id.fallback_book_cover;
            // FindChildViewById is generic, so its result is checked against BookCoverFallbackView
            // at this assignment. A view of another type under this id throws ClassCastException
            // instead of taking the missing-view path.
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

            id = R.id.progress_container;
            RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root and runs only after all ten lookups have
            // passed.
            return new ViewBaiduBookSourceItemBinding((ConstraintLayout) rootView, addToShelfButton,
                    checkBoxSelect, downloadButton, downloadProgressCircular,
                    downloadStateContainer, fallbackBookCover, idBookCover, idBookTitle,
                    progressContainer, progressText);
        }
        // GetResourceName maps the failed id to its full resource name for the report, for example
        // a name ending in id/progress_text when the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
