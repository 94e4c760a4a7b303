/*
 * Binds one font list item. inflate builds R.layout.view_reader_font_item and passes the root to
 * bind, which checks three children (the download arrow, the progress bar and the font name) and
 * wraps them. The root is a MaterialCardView stored twice, as rootView and as cardView, so both
 * fields point to the same object.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.google.android.material.card.MaterialCardView;

import unnamed.ErrorReporter3;

public final class ViewReaderFontItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView ivDownloadArrow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvFontName;

  public ViewReaderFontItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView ivDownloadArrow,
      @NonNull ProgressBar progressBar, @NonNull TextView tvFontName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivDownloadArrow = ivDownloadArrow;
    this.progressBar = progressBar;
    this.tvFontName = tvFontName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attachment, so no container layout params are applied
    // to the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; only the explicit addView below does, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_reader_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderFontItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException even when every child exists. cardView is the root itself, not a child
      // found by id.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // id is set before each lookup so that, after a break, it holds the first missing id, in the
      // order arrow, progress bar, name.
      id = R.id.iv_download_arrow;
      ImageView ivDownloadArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadArrow == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_font_name;
      TextView tvFontName = ViewBindings.findChildViewById(rootView, id);
      if (tvFontName == null) {
        break missingId;
      }

      return new ViewReaderFontItemBinding((MaterialCardView) rootView, cardView, ivDownloadArrow,
          progressBar, tvFontName);
    }
    // Turns the id into its full resource name for the failure message; the null return is reached
    // only if fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
