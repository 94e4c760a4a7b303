/*
 * Binds the view_opds_book_source_item layout, which holds a cover image with a fallback cover
 * view, a title, a selection check box, add-to-shelf and download buttons, and a download-state
 * container with a circular progress bar and progress text. inflate produces the tree and passes
 * the FrameLayout root to bind. bind resolves ten children by id in a fixed order and feeds them
 * to the constructor. The first child that cannot be found is reported by name, and bind returns
 * null in that case.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

import unnamed.ErrorReporter3;

public final class ViewOpdsBookSourceItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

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

  public ViewOpdsBookSourceItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton addToShelfButton, @NonNull CheckBox checkBoxSelect,
      @NonNull ImageButton downloadButton, @NonNull ProgressBar downloadProgressCircular,
      @NonNull FrameLayout downloadStateContainer, @NonNull BookCoverFallbackView fallbackBookCover,
      @NonNull ImageView idBookCover, @NonNull TextView idBookTitle,
      @NonNull RelativeLayout progressContainer, @NonNull TextView progressText) {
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOpdsBookSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated item has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOpdsBookSourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root. Passing a parent here still lets
    // the inflater build layout parameters for that parent type, and the root is attached below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_opds_book_source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOpdsBookSourceItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The labeled block is the only route to the error path. id is updated before every lookup, so
    // on a break it holds the failing id. For example, if download_button, id_book_cover and
    // progress_text are all absent, the block exits at download_button, the third lookup, and that
    // name is reported.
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
      // The result is cast to BookCoverFallbackView on assignment. A view with this id but a
      // different class throws ClassCastException instead of being treated as missing.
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

      // The root must be a FrameLayout, otherwise this cast throws.
      return new ViewOpdsBookSourceItemBinding((FrameLayout) rootView, addToShelfButton,
          checkBoxSelect, downloadButton, downloadProgressCircular, downloadStateContainer,
          fallbackBookCover, idBookCover, idBookTitle, progressContainer, progressText);
    }
    // The numeric id is turned into its full resource name so the report identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
