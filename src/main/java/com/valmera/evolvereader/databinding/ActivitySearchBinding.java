/*
 * Holds typed references to the activity_search layout: an input row, history and result lists, an
 * empty-state group, a progress bar and a divider. inflate creates the tree and hands its root to
 * bind. bind resolves fifteen ids in order and builds an instance only when all are found. The
 * root itself also fills the main field, so the layout root must be a LinearLayout.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final Button clearHistoryButton;

  /**
   * Held as a plain View, so any view type under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyDescription;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchInputBack;

  @NonNull
  public final ConstraintLayout searchInputLayout;

  /**
   * bind passes the same LinearLayout for rootView and main; the constructor stores all seventeen
   * references without checks.
   */
  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearButton,
      @NonNull Button clearHistoryButton, @NonNull View divider,
      @NonNull TextView emptyDescription, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyTitle,
      @NonNull RecyclerView historyRecyclerView, @NonNull TextView historyTitle,
      @NonNull ProgressBar loadingProgress, @NonNull LinearLayout main,
      @NonNull RecyclerView resultRecyclerView, @NonNull TextView resultTitle,
      @NonNull EditText searchEditText, @NonNull ImageView searchInputBack,
      @NonNull ConstraintLayout searchInputLayout) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.clearHistoryButton = clearHistoryButton;
    this.divider = divider;
    this.emptyDescription = emptyDescription;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyTitle = emptyTitle;
    this.historyRecyclerView = historyRecyclerView;
    this.historyTitle = historyTitle;
    this.loadingProgress = loadingProgress;
    this.main = main;
    this.resultRecyclerView = resultRecyclerView;
    this.resultTitle = resultTitle;
    this.searchEditText = searchEditText;
    this.searchInputBack = searchInputBack;
    this.searchInputLayout = searchInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred: the inflater gets false, and addView attaches afterward, so
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then looks it up. The first null breaks out with id intact, so only
    // one missing view is reported per call; for example, a missing empty_icon skips the ten
    // lookups after it.
    missingId: {
      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clear_history_button;
      Button clearHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_description;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.history_recycler_view;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The root is cast here, between the loading_progress and result_recycler_view lookups. A
      // root that is not a LinearLayout therefore throws ClassCastException before the last five
      // ids are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.result_recycler_view;
      RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_input_back;
      ImageView searchInputBack = ViewBindings.findChildViewById(rootView, id);
      if (searchInputBack == null) {
        break missingId;
      }

      id = R.id.search_input_layout;
      // Typed as ConstraintLayout. A view with this id of another type fails the cast on
      // assignment instead of being reported as missing.
      ConstraintLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast once more for rootView,
      // yielding the same object already held in main.
      return new ActivitySearchBinding((LinearLayout) rootView, clearButton, clearHistoryButton,
          divider, emptyDescription, emptyIcon, emptyLayout, emptyTitle, historyRecyclerView,
          historyTitle, loadingProgress, main, resultRecyclerView, resultTitle, searchEditText,
          searchInputBack, searchInputLayout);
    }
    // The resource name of the failed id goes into the message for ErrorReporter3.reportError; if
    // that call returns, bind returns null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
