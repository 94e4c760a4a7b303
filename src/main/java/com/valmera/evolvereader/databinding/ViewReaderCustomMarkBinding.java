/*
 * Binds the custom-mark reader layout to typed fields. inflate builds the view tree from
 * R.layout.view_reader_custom_mark and hands its root to bind. bind looks up five required
 * children by id and passes them, with the root, to the constructor. The resulting object only
 * holds these references and keeps no other state, and getRoot returns the same ConstraintLayout
 * that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderCustomMarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView customMarkRecyclerView;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvEmptyTitle;

  public ViewReaderCustomMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView customMarkRecyclerView, @NonNull LinearLayout emptyState,
      @NonNull ImageView ivEmpty, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.customMarkRecyclerView = customMarkRecyclerView;
    this.emptyState = emptyState;
    this.ivEmpty = ivEmpty;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderCustomMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderCustomMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a parent only supplies layout params; attaching happens
    // through addView, which adds the root as the parent's last child, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_reader_custom_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderCustomMarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores the id before its lookup, so after a break id names the first missing view
    // in this order: list, empty state, image, message, title. For example, a layout lacking both
    // ivEmpty and tvEmptyTitle reports ivEmpty.
    missingId: {
      id = R.id.custom_mark_recycler_view;
      RecyclerView customMarkRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customMarkRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException, and only after all five lookups have succeeded.
      return new ViewReaderCustomMarkBinding((ConstraintLayout) rootView, customMarkRecyclerView,
          emptyState, ivEmpty, tvEmptyMessage, tvEmptyTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; the
    // null return below is reached only if fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
