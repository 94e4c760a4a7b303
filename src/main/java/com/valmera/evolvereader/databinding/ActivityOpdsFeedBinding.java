/*
 * Binds the activity_opds_feed layout, which holds a back icon, a title, and two content views of
 * types OpdsBookSourceView and OpdsNavigationView. inflate creates the tree, and bind resolves
 * these four ids in order, building an instance only when every one is present. The root must be a
 * LinearLayout for the final cast to succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceView;
import com.valmera.evolvereader.ui.booksource.opds.OpdsNavigationView;

import unnamed.ErrorReporter3;

public final class ActivityOpdsFeedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final OpdsBookSourceView opdsBookContent;

  @NonNull
  public final OpdsNavigationView opdsNavigationContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Keeps the given references unchecked; going through bind ensures each was found under
   * rootView.
   */
  public ActivityOpdsFeedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull OpdsBookSourceView opdsBookContent,
      @NonNull OpdsNavigationView opdsNavigationContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.opdsBookContent = opdsBookContent;
    this.opdsNavigationContent = opdsNavigationContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpdsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpdsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from the
    // parent; attachment is left to addView.
    View root = inflater.inflate(R.layout.activity_opds_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpdsFeedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so a layout missing both iv_back and
    // tv_title reports only iv_back.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.opds_book_content;
      OpdsBookSourceView opdsBookContent = ViewBindings.findChildViewById(rootView, id);
      if (opdsBookContent == null) {
        break missingId;
      }

      id = R.id.opds_navigation_content;
      OpdsNavigationView opdsNavigationContent = ViewBindings.findChildViewById(rootView, id);
      if (opdsNavigationContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityOpdsFeedBinding((LinearLayout) rootView, ivBack, opdsBookContent,
          opdsNavigationContent, tvTitle);
    }
    // id still holds the failed lookup's id here, because each step assigns it before searching.
    // Its resource name goes to reportError, and null is returned if that call returns.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
