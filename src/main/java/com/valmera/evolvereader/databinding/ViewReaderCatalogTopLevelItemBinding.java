/*
 * Binds a top-level catalog row: a LinearLayout root, also exposed as item, with an ImageView
 * arrow, a FrameLayout click area, a line View and a TextView txt. inflate builds
 * R.layout.view_reader_catalog_top_level_item and passes the root to bind. bind looks up arrow,
 * click, line and txt by id, casting the root for item between the second and third lookups, and
 * reports the first missing id through ErrorReporter3.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderCatalogTopLevelItemBinding implements ViewBinding {
  /**
   * Same object as item.
   */
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FrameLayout click;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final View line;

  @NonNull
  public final TextView txt;

  public ViewReaderCatalogTopLevelItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull FrameLayout click, @NonNull LinearLayout item,
      @NonNull View line, @NonNull TextView txt) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.click = click;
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
  public static ViewReaderCatalogTopLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderCatalogTopLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind sees the row's own root. A given parent contributes
    // layout params only until the addView below attaches the row.
    View root = inflater.inflate(R.layout.view_reader_catalog_top_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderCatalogTopLevelItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    // If arrow and click are found but line is missing, id holds R.id.line on exit. The root cast
    // in between never changes id.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.click;
      FrameLayout click = ViewBindings.findChildViewById(rootView, id);
      if (click == null) {
        break missingId;
      }

      // The root is never checked against an id. A root that is not a LinearLayout throws
      // ClassCastException here, after arrow and click have already been found.
      LinearLayout item = (LinearLayout) rootView;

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

      // rootView and item are passed as the same object under two parameters.
      return new ViewReaderCatalogTopLevelItemBinding((LinearLayout) rootView, arrow, click, item,
          line, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.x("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
