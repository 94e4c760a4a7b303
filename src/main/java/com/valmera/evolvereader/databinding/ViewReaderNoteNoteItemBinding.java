/*
 * Gives typed access to the child views of the view_reader_note_note_item layout, whose root is a
 * ConstraintLayout. Its lookups match those of ViewReaderNoteLineMarkItemBinding plus one more
 * TextView, tv_user_content. Both inflate methods end in bind. bind looks up six children by id
 * and builds the holder only when every one is found.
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

public final class ViewReaderNoteNoteItemBinding implements ViewBinding {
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

  /**
   * The one view this holder has beyond the line mark item. It is checked in bind between
   * tv_mark_content and vertical_block.
   */
  @NonNull
  public final TextView tvUserContent;

  @NonNull
  public final View verticalBlock;

  /**
   * Only stores the given references. All lookups and checks happen in bind.
   */
  public ViewReaderNoteNoteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContent, @NonNull ImageView ivIcon, @NonNull LinearLayout layoutDelete,
      @NonNull TextView tvMarkContent, @NonNull TextView tvUserContent,
      @NonNull View verticalBlock) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivIcon = ivIcon;
    this.layoutDelete = layoutDelete;
    this.tvMarkContent = tvMarkContent;
    this.tvUserContent = tvUserContent;
    this.verticalBlock = verticalBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderNoteNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false, so parent only supplies layout params. When attachToParent is
   * true, the root is added by hand, which needs a non-null parent.
   */
  @NonNull
  public static ViewReaderNoteNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_reader_note_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderNoteNoteItemBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and the first miss stops them. For example,
      // with tv_user_content and vertical_block both absent, only tv_user_content is reported.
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

      id = R.id.tv_user_content;
      TextView tvUserContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUserContent == null) {
        break missingId;
      }

      id = R.id.vertical_block;
      View verticalBlock = ViewBindings.findChildViewById(rootView, id);
      if (verticalBlock == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ViewReaderNoteNoteItemBinding((ConstraintLayout) rootView, cardContent, ivIcon,
          layoutDelete, tvMarkContent, tvUserContent, verticalBlock);
    }
    // Every break lands here. The message is built from the full resource name of the missing id
    // and passed to ErrorReporter3.report. If that call returns, bind returns null.
    ErrorReporter3.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
