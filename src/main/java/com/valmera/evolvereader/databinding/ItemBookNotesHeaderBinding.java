/*
 * Binds item_book_notes_header, whose root is a CardView, to six typed child views: a FrameLayout,
 * a ShapeableImageView, a BookCoverFallbackView and three TextViews. inflate builds the view tree
 * and defers to bind, which finds each child by id in declaration order. An instance is built only
 * when all six are found. Otherwise the first missing id is reported through ErrorReporter3 and
 * null is returned.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;
import com.google.android.material.imageview.ShapeableImageView;

import unnamed.ErrorReporter3;

public final class ItemBookNotesHeaderBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FrameLayout bookCoverContainer;

  /**
   * Bound alongside ivBookCover. Both fields are non-null in any instance bind returns, so code
   * choosing between them cannot rely on either being absent.
   */
  @NonNull
  public final BookCoverFallbackView fallbackBookCover;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvMarkCount;

  /**
   * Keeps references only. The constructor does not search for or check any view itself.
   */
  public ItemBookNotesHeaderBinding(@NonNull CardView rootView,
      @NonNull FrameLayout bookCoverContainer, @NonNull BookCoverFallbackView fallbackBookCover,
      @NonNull ShapeableImageView ivBookCover, @NonNull TextView tvAuthor,
      @NonNull TextView tvBookName, @NonNull TextView tvMarkCount) {
    this.rootView = rootView;
    this.bookCoverContainer = bookCoverContainer;
    this.fallbackBookCover = fallbackBookCover;
    this.ivBookCover = ivBookCover;
    this.tvAuthor = tvAuthor;
    this.tvBookName = tvBookName;
    this.tvMarkCount = tvMarkCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookNotesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookNotesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. parent only lends layout params, and when
    // attachToParent is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.item_book_notes_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookNotesHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this labeled block to the error path, leaving the
    // later ids unchecked.
    missingId: {
      id = R.id.book_cover_container;
      FrameLayout bookCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverContainer == null) {
        break missingId;
      }

      // findChildViewById is generic, so the type comes from this local variable. A view with this
      // id of another type fails with ClassCastException at this assignment.
      id = R.id.fallback_book_cover;
      BookCoverFallbackView fallbackBookCover = ViewBindings.findChildViewById(rootView, id);
      if (fallbackBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_mark_count;
      TextView tvMarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkCount == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a CardView for the cast to
      // pass.
      return new ItemBookNotesHeaderBinding((CardView) rootView, bookCoverContainer,
          fallbackBookCover, ivBookCover, tvAuthor, tvBookName, tvMarkCount);
    }
    // id holds the lookup that failed. For example, if iv_book_cover is absent, the two earlier
    // lookups passed and the message names iv_book_cover.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    // If ErrorReporter3.report returns, the caller receives null and must check for it.
    return null;
  }
}
