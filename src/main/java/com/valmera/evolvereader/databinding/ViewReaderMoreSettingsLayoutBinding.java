/*
 * Binds the more-settings layout: a FrameLayout root holding a back image, a content LinearLayout,
 * three Switch widgets and five TextViews. The inflate overloads build the view tree and pass its
 * root to bind. bind looks up all ten children by ID in order and constructs the holder only when
 * every lookup succeeds. At the first missing ID, bind reports that ID's resource name through
 * ErrorReporter3 and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderMoreSettingsLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout morePanelContent;

  /**
   * The three Switch fields are only exposed here; this class sets no listeners or checked state
   * on them.
   */
  @NonNull
  public final Switch scFirstLineIndent;

  @NonNull
  public final Switch scSingleMode;

  @NonNull
  public final Switch scSlideExit;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView subtitleFirstLineIndent;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleFirstLineIndent;

  /**
   * Parameters arrive in the order bind supplies them. Several share the type Switch or TextView,
   * so a reordering would still compile while swapping fields.
   */
  public ViewReaderMoreSettingsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout morePanelContent,
      @NonNull Switch scFirstLineIndent, @NonNull Switch scSingleMode, @NonNull Switch scSlideExit,
      @NonNull TextView subtitle, @NonNull TextView subtitleFirstLineIndent,
      @NonNull TextView textView, @NonNull TextView title, @NonNull TextView titleFirstLineIndent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.morePanelContent = morePanelContent;
    this.scFirstLineIndent = scFirstLineIndent;
    this.scSingleMode = scSingleMode;
    this.scSlideExit = scSlideExit;
    this.subtitle = subtitle;
    this.subtitleFirstLineIndent = subtitleFirstLineIndent;
    this.textView = textView;
    this.title = title;
    this.titleFirstLineIndent = titleFirstLineIndent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderMoreSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderMoreSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs. The optional parent supplies layout parameters, and attaching happens in the
    // addView step instead.
    View root = inflater.inflate(R.layout.view_reader_more_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderMoreSettingsLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the failure path can name the view that was not
    // found.
    int id;
    missingId: {
      // No field here is the root itself; all ten come from child lookups, starting with iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.more_panel_content;
      LinearLayout morePanelContent = ViewBindings.findChildViewById(rootView, id);
      if (morePanelContent == null) {
        break missingId;
      }

      id = R.id.sc_first_line_indent;
      Switch scFirstLineIndent = ViewBindings.findChildViewById(rootView, id);
      if (scFirstLineIndent == null) {
        break missingId;
      }

      id = R.id.sc_single_mode;
      Switch scSingleMode = ViewBindings.findChildViewById(rootView, id);
      if (scSingleMode == null) {
        break missingId;
      }

      id = R.id.sc_slide_exit;
      Switch scSlideExit = ViewBindings.findChildViewById(rootView, id);
      if (scSlideExit == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitle_first_line_indent;
      TextView subtitleFirstLineIndent = ViewBindings.findChildViewById(rootView, id);
      if (subtitleFirstLineIndent == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_first_line_indent;
      TextView titleFirstLineIndent = ViewBindings.findChildViewById(rootView, id);
      if (titleFirstLineIndent == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups. If the inflated root is not a
      // FrameLayout, this throws ClassCastException instead of reaching the failure report.
      return new ViewReaderMoreSettingsLayoutBinding((FrameLayout) rootView, ivBack,
          morePanelContent, scFirstLineIndent, scSingleMode, scSlideExit, subtitle,
          subtitleFirstLineIndent, textView, title, titleFirstLineIndent);
    }
    // For example, if sc_single_mode is absent, the lookups from iv_back through
    // sc_first_line_indent succeed and id stays R.id.sc_single_mode. The remaining six views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
