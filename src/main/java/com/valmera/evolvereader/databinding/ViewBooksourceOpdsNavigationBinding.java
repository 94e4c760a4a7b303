/*
 * Binds the view_booksource_opds_navigation layout, which keeps the same empty, loading, retry and
 * swipe-refresh members as the grid variant but holds a ListView instead of a GridView. Either
 * inflate overload builds the tree and passes its root to bind. bind resolves the seven children
 * in a fixed order and hands them to the constructor, and getRoot exposes the FrameLayout root. A
 * missing child ends binding with a report naming that id, and the method then returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewBooksourceOpdsNavigationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ListView listView;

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

  /**
   * Only assigns fields. Nothing here checks for null despite the annotations, so a binding built
   * directly, without bind, relies on the caller passing real views.
   */
  public ViewBooksourceOpdsNavigationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull ListView listView,
      @NonNull LinearLayout loadingLayout, @NonNull Button retryButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvEmptyDesc,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.listView = listView;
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
  public static ViewBooksourceOpdsNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root view stands alone without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBooksourceOpdsNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root. When attachToParent
    // is true, addView below attaches it, and parent, if non-null, supplies layout parameters
    // either way.
    View root = inflater.inflate(R.layout.view_booksource_opds_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBooksourceOpdsNavigationBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    // Lookups run from empty_layout to tv_empty_title. If list_view and tv_empty_desc are both
    // absent, list_view is reported, since it is checked second and the block exits at the first
    // failure.
    missingId: {
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list_view;
      // The generic result is cast to ListView on assignment, so a view with this id but of
      // another class throws ClassCastException instead of reaching the null check.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      return new ViewBooksourceOpdsNavigationBinding((FrameLayout) rootView, emptyLayout, listView,
          loadingLayout, retryButton, swipeRefreshLayout, tvEmptyDesc, tvEmptyTitle);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
