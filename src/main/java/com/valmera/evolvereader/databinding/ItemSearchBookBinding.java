/*
 * Binds the item_search_book card layout. It holds a CardView root with a cover image and a
 * fallback cover view, an add-to-shelf button, a download icon, a progress bar with status text,
 * and author, size and title text. inflate builds the tree and passes it to bind, which looks up
 * nine children in a fixed order and hands them to the constructor in that same order. Any missing
 * child stops the lookups at that point; its resource name is reported through ErrorReporter3 and
 * bind returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

import unnamed.ErrorReporter3;

public final class ItemSearchBookBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    /**
     * bind requires both fallbackBookCover and ivCover, so every binding it returns holds both
     * views. The binding itself sets the visibility of neither.
     */
    @NonNull
    public final BookCoverFallbackView fallbackBookCover;

    @NonNull
    public final ImageButton ivAddToShelf;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ProgressBar pbDownload;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvDownloadStatus;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the views as given without checking them. Through bind, each argument has already
     * passed its null check before this constructor runs.
     */
    public ItemSearchBookBinding(@NonNull CardView rootView,
            @NonNull BookCoverFallbackView fallbackBookCover, @NonNull ImageButton ivAddToShelf,
            @NonNull ImageView ivCover, @NonNull ImageView ivDownload,
            @NonNull ProgressBar pbDownload, @NonNull TextView tvAuthor,
            @NonNull TextView tvDownloadStatus, @NonNull TextView tvSize,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.fallbackBookCover = fallbackBookCover;
        this.ivAddToShelf = ivAddToShelf;
        this.ivCover = ivCover;
        this.ivDownload = ivDownload;
        this.pbDownload = pbDownload;
        this.tvAuthor = tvAuthor;
        this.tvDownloadStatus = tvDownloadStatus;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent with attachToParent false so it gets parent-derived
        // layout params. Attachment then happens only through the explicit addView when the caller
        // asked for it.
        View root = inflater.inflate(R.layout.item_search_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchBookBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order and stop at the first null. For example, if iv_cover and
        // tv_size are both missing, the break happens at iv_cover, the third lookup. The remaining
        // six lookups are never attempted, and only iv_cover is reported.
        missingId: {
            id = R.id.fallback_book_cover;
            // findChildViewById is generic in its return type, so the assignment casts the found
            // view to the declared type. A view with this id that is not a BookCoverFallbackView
            // would throw ClassCastException rather than take the missing-id path.
            BookCoverFallbackView fallbackBookCover = ViewBindings.findChildViewById(rootView, id);
            if (fallbackBookCover == null) {
                break missingId;
            }

            id = R.id.iv_add_to_shelf;
            ImageButton ivAddToShelf = ViewBindings.findChildViewById(rootView, id);
            if (ivAddToShelf == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.pb_download;
            ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
            if (pbDownload == null) {
                break missingId;
            }

            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_download_status;
            TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadStatus == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. Swapping two views of
            // the same type, such as tvAuthor and tvTitle, would compile but bind the wrong
            // widgets.
            return new ItemSearchBookBinding((CardView) rootView, fallbackBookCover, ivAddToShelf,
                    ivCover, ivDownload, pbDownload, tvAuthor, tvDownloadStatus, tvSize, tvTitle);
        }
        // Reached only through a break, so id holds the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.reportMissing("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
