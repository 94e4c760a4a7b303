/*
 * Binds the view_booksource_opds layout: inflate builds the view tree and hands its root to bind.
 * bind looks up seven required descendants by resource id and passes them, with the FrameLayout
 * root, to the constructor. Callers then reach the grid, the empty and loading panels, the retry
 * button, the swipe-refresh container and the two empty-state texts through final fields rather
 * than repeated lookups. If a child is missing, bind reports the first missing id through
 * ErrorReporter3 and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewBooksourceOpdsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GridView bookList;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvEmptyTitle;

  public ViewBooksourceOpdsBinding(@NonNull FrameLayout rootView, @NonNull GridView bookList,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout loadingLayout,
      @NonNull Button retryButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvEmptyDesc, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.emptyLayout = emptyLayout;
    this.loadingLayout = loadingLayout;
    this.retryButton = retryButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBooksourceOpdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBooksourceOpdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root itself and not the
    // parent. A given parent only supplies layout parameters, and attaching is done just below.
    View root = inflater.inflate(R.layout.view_booksource_opds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBooksourceOpdsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of the labeled block while id still holds the id that failed.
    // For example, if both empty_layout and retry_button are absent, the break happens at
    // empty_layout because it is tried earlier, and that name is the one reported.
    missingId: {
      id = R.id.book_list;
      GridView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new ViewBooksourceOpdsBinding((FrameLayout) rootView, bookList, emptyLayout,
          loadingLayout, retryButton, swipeRefreshLayout, tvEmptyDesc, tvEmptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
