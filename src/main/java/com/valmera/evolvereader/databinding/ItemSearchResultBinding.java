/*
 * Binds the item_search_result card, a MaterialCardView root showing a book's author, cover,
 * description and title. It also holds a fallback cover view and an icon marking that the book is
 * on the bookshelf. inflate builds the tree and calls bind, which resolves six children by id in a
 * fixed order and passes them to the constructor. The first child that cannot be found is reported
 * by resource name through ErrorReporter3, and bind then returns null.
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
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;
import com.google.android.material.card.MaterialCardView;

import unnamed.ErrorReporter3;

public final class ItemSearchResultBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView bookAuthor;

    @NonNull
    public final ImageView bookCover;

    @NonNull
    public final TextView bookDescription;

    @NonNull
    public final TextView bookTitle;

    /**
     * The same R.id.fallback_book_cover value is used by item_search_book. This does not clash,
     * because each bind searches only the rootView it was given.
     */
    @NonNull
    public final BookCoverFallbackView fallbackBookCover;

    /**
     * bind requires inBookshelfIcon to exist in the layout. Whether it is shown is not set by the
     * binding.
     */
    @NonNull
    public final ImageView inBookshelfIcon;

    public ItemSearchResultBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView bookAuthor, @NonNull ImageView bookCover,
            @NonNull TextView bookDescription, @NonNull TextView bookTitle,
            @NonNull BookCoverFallbackView fallbackBookCover,
            @NonNull ImageView inBookshelfIcon) {
        this.rootView = rootView;
        this.bookAuthor = bookAuthor;
        this.bookCover = bookCover;
        this.bookDescription = bookDescription;
        this.bookTitle = bookTitle;
        this.fallbackBookCover = fallbackBookCover;
        this.inBookshelfIcon = inBookshelfIcon;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by the addView below rather than by the inflater, so the root
        // can get parent layout params without being attached.
        View root = inflater.inflate(R.layout.item_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchResultBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups run in id-name order: book_author, book_cover, book_description, book_title,
        // fallback_book_cover, in_bookshelf_icon. If book_description is the first null, id holds
        // R.id.book_description at the break, and the later three lookups are skipped.
        missingId: {
            id = R.id.book_author;
            TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
            if (bookAuthor == null) {
                break missingId;
            }

            id = R.id.book_cover;
            ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
            if (bookCover == null) {
                break missingId;
            }

            id = R.id.book_description;
            TextView bookDescription = ViewBindings.findChildViewById(rootView, id);
            if (bookDescription == null) {
                break missingId;
            }

            id = R.id.book_title;
            TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookTitle == null) {
                break missingId;
            }

            id = R.id.fallback_book_cover;
            // The declared type drives the cast inside the generic lookup. A view with this id
            // that is not a BookCoverFallbackView throws ClassCastException instead of being
            // reported as missing.
            BookCoverFallbackView fallbackBookCover = ViewBindings.findChildViewById(rootView, id);
            if (fallbackBookCover == null) {
                break missingId;
            }

            id = R.id.in_bookshelf_icon;
            ImageView inBookshelfIcon = ViewBindings.findChildViewById(rootView, id);
            if (inBookshelfIcon == null) {
                break missingId;
            }

            // The root must be a MaterialCardView. Argument order follows the constructor, where
            // bookCover comes second and fallbackBookCover fifth.
            return new ItemSearchResultBinding((MaterialCardView) rootView, bookAuthor, bookCover,
                    bookDescription, bookTitle, fallbackBookCover, inBookshelfIcon);
        }
        // id is whatever the failing lookup set last, so exactly one missing id is named even if
        // several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorReporter3.reportMissing("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
