/*
 * Binds one bookmark row: a ConstraintLayout root with a content card, a bookmark icon, a delete
 * area, content and time TextViews, and a bottom line view. inflate builds
 * R.layout.view_reader_bookmark_item and forwards the root to bind, which resolves all six
 * children in a fixed order. At the first absent id, bind sends its resource name to
 * ErrorReporter3 instead of constructing the binding. Every view reference is final and set once
 * in the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderBookmarkItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; getRoot returns this same reference.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final ImageView ivBookmarkIcon;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewBottomLine;

  public ViewReaderBookmarkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardContent, @NonNull ImageView ivBookmarkIcon,
      @NonNull LinearLayout layoutDelete, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivBookmarkIcon = ivBookmarkIcon;
    this.layoutDelete = layoutDelete;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderBookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderBookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, because attachToRoot is false. The attaching happens
    // in the addView below, so bind always gets the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_reader_bookmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderBookmarkItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    // The lookup order decides which id is reported when several are absent. Only the first
    // missing one reaches the message, checked in the order card_content, iv_bookmark_icon,
    // layout_delete, tv_content, tv_time, view_bottom_line.
    missingId: {
      id = R.id.card_content;
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.iv_bookmark_icon;
      ImageView ivBookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmarkIcon == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      // Kept as a plain View, so a widget of any type with this id satisfies the lookup.
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Unlike the children, the root
      // is never checked against null or an id.
      return new ViewReaderBookmarkItemBinding((ConstraintLayout) rootView, cardContent,
          ivBookmarkIcon, layoutDelete, tvContent, tvTime, viewBottomLine);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.x("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
