/*
 * Binds item_opds_navigation, a LinearLayout root, to a WrapContentGridView and three TextViews
 * held in final fields. The inflate overloads build the view tree and end in bind. bind looks up
 * preview_grid, tv_desc, tv_more and tv_title in that order. It constructs the binding only if all
 * four exist, and otherwise reports the first missing id through ErrorReporter3 and returns null.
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
import com.valmera.evolvereader.ui.booksource.opds.WrapContentGridView;

import unnamed.ErrorReporter3;

public final class ItemOpdsNavigationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the project's own WrapContentGridView rather than a plain GridView, so a view with
   * this id of another type fails at bind time.
   */
  @NonNull
  public final WrapContentGridView previewGrid;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the four views and the root as given, without lookups or checks.
   */
  public ItemOpdsNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull WrapContentGridView previewGrid, @NonNull TextView tvDesc, @NonNull TextView tvMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.previewGrid = previewGrid;
    this.tvDesc = tvDesc;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpdsNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpdsNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. parent only supplies layout params, and it must be
    // non-null when attachToParent is true for addView.
    View root = inflater.inflate(R.layout.item_opds_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpdsNavigationBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block. For example, if tv_desc is missing, id
    // holds R.id.tv_desc and tv_more and tv_title are never searched.
    missingId: {
      id = R.id.preview_grid;
      // The generic lookup takes its type from this variable, so a mismatched view type throws
      // ClassCastException on this assignment.
      WrapContentGridView previewGrid = ViewBindings.findChildViewById(rootView, id);
      if (previewGrid == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new ItemOpdsNavigationBinding((LinearLayout) rootView, previewGrid, tvDesc, tvMore,
          tvTitle);
    }
    // getResourceName converts the failed id into its package:type/entry name for the message. If
    // ErrorReporter3.report returns, null goes back to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
