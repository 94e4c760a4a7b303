/*
 * Binds the reader loading overlay. inflate builds R.layout.view_reader_loading, and bind finds
 * the background container, the progress bar and the text. It then stores the ConstraintLayout
 * root in both rootView and vwReaderLoading. The two root fields are one object, so changing
 * either one changes the same view.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llLoadingBg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout vwReaderLoading;

  public ViewReaderLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llLoadingBg, @NonNull ProgressBar progressBar,
      @NonNull TextView textView, @NonNull ConstraintLayout vwReaderLoading) {
    this.rootView = rootView;
    this.llLoadingBg = llLoadingBg;
    this.progressBar = progressBar;
    this.textView = textView;
    this.vwReaderLoading = vwReaderLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, addView appends the root to
    // the parent afterwards.
    View root = inflater.inflate(R.layout.view_reader_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookup order is background, progress bar, text. id is set before each lookup, so a break
    // leaves the first missing id for the message.
    missingId: {
      id = R.id.ll_loading_bg;
      LinearLayout llLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingBg == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root doubles as vwReaderLoading without any lookup. The cast fails with
      // ClassCastException if the layout root is another type, and only after the three children
      // were found.
      ConstraintLayout vwReaderLoading = (ConstraintLayout) rootView;

      return new ViewReaderLoadingBinding((ConstraintLayout) rootView, llLoadingBg, progressBar,
          textView, vwReaderLoading);
    }
    // getResourceName gives the package:type/entry name of the first missing id; null is returned
    // only if fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
