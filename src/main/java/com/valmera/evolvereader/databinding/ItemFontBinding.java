/*
 * Binds item_font, a CardView layout, to two ImageViews, a CircularProgressIndicator and two
 * TextViews held in final fields. Both inflate overloads create the view tree and end in bind.
 * bind looks up the five ids in order and constructs the binding only when all are present. The
 * first missing id is instead reported through ErrorReporter3 and null is returned.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import unnamed.ErrorReporter3;

public final class ItemFontBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivFontIcon;

  /**
   * A Material CircularProgressIndicator found by pb_download_progress. Like every field, it is
   * non-null in any instance bind builds.
   */
  @NonNull
  public final CircularProgressIndicator pbDownloadProgress;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final TextView tvFontTitle;

  /**
   * Copies the views into final fields without checking them, so bind is the path that guarantees
   * each one exists.
   */
  public ItemFontBinding(@NonNull CardView rootView, @NonNull ImageView ivAction,
      @NonNull ImageView ivFontIcon, @NonNull CircularProgressIndicator pbDownloadProgress,
      @NonNull TextView tvFontSize, @NonNull TextView tvFontTitle) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivFontIcon = ivFontIcon;
    this.pbDownloadProgress = pbDownloadProgress;
    this.tvFontSize = tvFontSize;
    this.tvFontTitle = tvFontTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. parent only lends layout params, and when
    // attachToParent is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.item_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      // A failed lookup breaks out of the labeled block. For example, if iv_action is missing,
      // none of the other four ids are searched.
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_font_icon;
      ImageView ivFontIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFontIcon == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      // The generic lookup takes its type from this variable. A view with this id of another type
      // throws ClassCastException here.
      CircularProgressIndicator pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_font_size;
      TextView tvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize == null) {
        break missingId;
      }

      id = R.id.tv_font_title;
      TextView tvFontTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFontTitle == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to pass.
      return new ItemFontBinding((CardView) rootView, ivAction, ivFontIcon, pbDownloadProgress,
          tvFontSize, tvFontTitle);
    }
    // getResourceName gives the package:type/entry name of the failed id, which becomes part of
    // the reported message. If ErrorReporter3.report returns, null goes back to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
