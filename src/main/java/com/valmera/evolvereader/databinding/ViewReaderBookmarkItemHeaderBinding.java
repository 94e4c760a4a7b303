/*
 * Binds a small header layout: a LinearLayout root holding two TextViews with ids
 * tv_bookmark_count and tv_chapter_name. inflate builds R.layout.view_reader_bookmark_item_header
 * and passes the result to bind. bind resolves both TextViews and, if either is absent, reports
 * the first missing resource name through ErrorReporter3.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderBookmarkItemHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvBookmarkCount;

  @NonNull
  public final TextView tvChapterName;

  public ViewReaderBookmarkItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBookmarkCount, @NonNull TextView tvChapterName) {
    this.rootView = rootView;
    this.tvBookmarkCount = tvBookmarkCount;
    this.tvChapterName = tvChapterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderBookmarkItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderBookmarkItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the header's own root and the parent only
    // lends its layout params. Attaching, when asked for, happens in the addView below.
    View root = inflater.inflate(R.layout.view_reader_bookmark_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderBookmarkItemHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    // A layout missing both views reports tv_bookmark_count, because that one is checked first and
    // breaks out before tv_chapter_name is tried.
    missingId: {
      id = R.id.tv_bookmark_count;
      TextView tvBookmarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkCount == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      TextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so its type must be LinearLayout for this line to
      // succeed.
      return new ViewReaderBookmarkItemHeaderBinding((LinearLayout) rootView, tvBookmarkCount,
          tvChapterName);
    }
    // For a missing tv_chapter_name, the message ends with the package:id/tv_chapter_name form
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.x("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
