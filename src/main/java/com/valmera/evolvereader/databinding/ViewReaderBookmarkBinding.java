/*
 * Holds typed references to the bookmark panel's views: a FrameLayout root that is also exposed as
 * readerBookmark, a RecyclerView for the list and a LinearLayout empty state. Both inflate
 * overloads build the tree from R.layout.view_reader_bookmark and hand its root to bind. bind
 * looks up each child by id; at the first one it cannot find, it reports that child's resource
 * name through ErrorReporter3 and builds no binding.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderBookmarkBinding implements ViewBinding {
  /**
   * Same object as readerBookmark, and the value getRoot returns.
   */
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView bookmarkRecyclerView;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final FrameLayout readerBookmark;

  public ViewReaderBookmarkBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bookmarkRecyclerView, @NonNull LinearLayout emptyState,
      @NonNull FrameLayout readerBookmark) {
    this.rootView = rootView;
    this.bookmarkRecyclerView = bookmarkRecyclerView;
    this.emptyState = emptyState;
    this.readerBookmark = readerBookmark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when a parent is given. The parent only
    // supplies layout params, and the addView below does the attaching. Without this, inflate
    // would return the parent itself, and bind would look for children in the wrong tree.
    View root = inflater.inflate(R.layout.view_reader_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderBookmarkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    // A failed lookup jumps straight past the return with id still holding the id it searched for.
    // For example, if empty_state is absent, id equals R.id.empty_state when the block exits.
    missingId: {
      id = R.id.bookmark_recycler_view;
      RecyclerView bookmarkRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // The root is not looked up but cast and reused. A layout whose root is not a FrameLayout
      // throws ClassCastException here and never reaches the report below.
      FrameLayout readerBookmark = (FrameLayout) rootView;

      return new ViewReaderBookmarkBinding((FrameLayout) rootView, bookmarkRecyclerView,
          emptyState, readerBookmark);
    }
    // getResourceName gives the full package:type/entry name, and that text is what the report
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.x("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
