/*
 * Gives typed access to the views of the activity_font_list layout. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up nine required descendants by id in a
 * fixed order, and wraps them with the root in a new instance only when all are found. getRoot
 * hands that root back to the caller.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ActivityFontListBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the layout root to it, so a root of any other type
   * fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAddFont;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFontList;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvLoadingText;

  /**
   * Stores the references without lookups or null checks; bind is the path that ensures they all
   * come from one tree.
   */
  public ActivityFontListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddFont,
      @NonNull Button btnRetry, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llError,
      @NonNull LinearLayout llLoading, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvFontList, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvLoadingText) {
    this.rootView = rootView;
    this.btnAddFont = btnAddFont;
    this.btnRetry = btnRetry;
    this.llEmpty = llEmpty;
    this.llError = llError;
    this.llLoading = llLoading;
    this.progressBar = progressBar;
    this.rvFontList = rvFontList;
    this.tvErrorMessage = tvErrorMessage;
    this.tvLoadingText = tvLoadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout params from it.
    // Attaching is done by the addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontListBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block with id still set to that view's id. For
    // example, a missing btn_retry leaves id as R.id.btn_retry, and the seven later ids are never
    // looked up.
    missingId: {
      id = R.id.btn_add_font;
      Button btnAddFont = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFont == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_font_list;
      RecyclerView rvFontList = ViewBindings.findChildViewById(rootView, id);
      if (rvFontList == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      return new ActivityFontListBinding((LinearLayout) rootView, btnAddFont, btnRetry, llEmpty,
          llError, llLoading, progressBar, rvFontList, tvErrorMessage, tvLoadingText);
    }
    // Resolves the numeric id to its resource name for the message sent to
    // ErrorReporter3.reportError; if that call returns, bind returns null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
