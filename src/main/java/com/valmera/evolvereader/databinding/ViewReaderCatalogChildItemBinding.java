/*
 * Binds one child row of the catalog list: a LinearLayout root, also exposed as item, that
 * contains a line View and a TextView txt. inflate builds R.layout.view_reader_catalog_child_item
 * and passes the root to bind. bind checks line, then txt, and reports the first missing id
 * through ErrorReporter3.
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

public final class ViewReaderCatalogChildItemBinding implements ViewBinding {
  /**
   * Same object as item.
   */
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final View line;

  @NonNull
  public final TextView txt;

  public ViewReaderCatalogChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout item, @NonNull View line, @NonNull TextView txt) {
    this.rootView = rootView;
    this.item = item;
    this.line = line;
    this.txt = txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderCatalogChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderCatalogChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView below, so bind
    // receives the row root rather than the parent.
    View root = inflater.inflate(R.layout.view_reader_catalog_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderCatalogChildItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      // item is the root cast to LinearLayout, taken before any lookup. A root of another type
      // throws ClassCastException here instead of reaching the report below.
      LinearLayout item = (LinearLayout) rootView;

      // line is typed as a plain View, so only its presence is checked, not its widget class.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      return new ViewReaderCatalogChildItemBinding((LinearLayout) rootView, item, line, txt);
    }
    // If line is missing, id equals R.id.line here and txt is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.x("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
