/*
 * Gives typed access to the child views of the view_reader_note_line_mark_item layout, whose root
 * is a ConstraintLayout. Both inflate methods end in bind. bind looks up five children by id and
 * builds the holder only when every lookup succeeds. The holder keeps the references it is given
 * and does no other work.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderNoteLineMarkItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final TextView tvMarkContent;

  @NonNull
  public final View verticalBlock;

  /**
   * Only stores the given references. All lookups and checks happen in bind.
   */
  public ViewReaderNoteLineMarkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContent, @NonNull ImageView ivIcon, @NonNull LinearLayout layoutDelete,
      @NonNull TextView tvMarkContent, @NonNull View verticalBlock) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivIcon = ivIcon;
    this.layoutDelete = layoutDelete;
    this.tvMarkContent = tvMarkContent;
    this.verticalBlock = verticalBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderNoteLineMarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent with attachToRoot set to false, so parent only supplies layout
   * params. The root is added by hand when attachToParent is true, which needs a non-null parent,
   * and bind runs after that.
   */
  @NonNull
  public static ViewReaderNoteLineMarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_reader_note_line_mark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderNoteLineMarkItemBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and the first miss stops them. For example,
      // if both iv_icon and vertical_block are absent, only iv_icon is reported.
      id = R.id.card_content;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.tv_mark_content;
      TextView tvMarkContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkContent == null) {
        break missingId;
      }

      id = R.id.vertical_block;
      View verticalBlock = ViewBindings.findChildViewById(rootView, id);
      if (verticalBlock == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ViewReaderNoteLineMarkItemBinding((ConstraintLayout) rootView, cardContent,
          ivIcon, layoutDelete, tvMarkContent, verticalBlock);
    }
    // Every break lands here. The message is built from the full resource name of the missing id
    // and passed to ErrorReporter3.report. If that call returns, bind returns null.
    ErrorReporter3.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
