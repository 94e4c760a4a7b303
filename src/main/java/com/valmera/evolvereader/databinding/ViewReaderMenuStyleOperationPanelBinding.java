/*
 * Binds the style operation panel layout, which holds eight card views and eight icon images under
 * a LinearLayout root. The inflate overloads create the view tree and hand its root to bind. bind
 * looks up each of the sixteen children by ID, in the same order the fields are declared, before
 * it builds the holder. The first ID with no matching descendant ends the lookups; its resource
 * name goes to ErrorReporter3 and bind returns null instead of a binding.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.google.android.material.card.MaterialCardView;

import unnamed.ErrorReporter3;

public final class ViewReaderMenuStyleOperationPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each card and icon field is filled by its own ID lookup in bind, so a binding built there has
   * no null entries. The public constructor stores whatever it is given without checks.
   */
  @NonNull
  public final MaterialCardView cvOptionMenuColorBlue;

  @NonNull
  public final MaterialCardView cvOptionMenuColorGreen;

  @NonNull
  public final MaterialCardView cvOptionMenuColorPink;

  @NonNull
  public final MaterialCardView cvOptionMenuColorPurple;

  @NonNull
  public final MaterialCardView cvOptionMenuColorYellow;

  @NonNull
  public final MaterialCardView cvOptionMenuHight;

  @NonNull
  public final MaterialCardView cvOptionMenuMakeCurve;

  @NonNull
  public final MaterialCardView cvOptionMenuMakeLine;

  @NonNull
  public final ImageView ivCurveIcon;

  @NonNull
  public final ImageView ivHightIcon;

  @NonNull
  public final ImageView ivMakelineIcon;

  @NonNull
  public final ImageView ivStyleBlueIcon;

  @NonNull
  public final ImageView ivStyleGreenIcon;

  @NonNull
  public final ImageView ivStylePinkIcon;

  @NonNull
  public final ImageView ivStylePurpleIcon;

  @NonNull
  public final ImageView ivStyleYellowIcon;

  /**
   * This is not a child lookup: bind fills it with the root view, so it refers to the same
   * LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout llMenuStyleOperationPanel;

  /**
   * Takes the views in the same order bind passes them. Swapping two arguments of the same type
   * still compiles but leaves fields pointing at the wrong views.
   */
  public ViewReaderMenuStyleOperationPanelBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvOptionMenuColorBlue,
      @NonNull MaterialCardView cvOptionMenuColorGreen,
      @NonNull MaterialCardView cvOptionMenuColorPink,
      @NonNull MaterialCardView cvOptionMenuColorPurple,
      @NonNull MaterialCardView cvOptionMenuColorYellow,
      @NonNull MaterialCardView cvOptionMenuHight,
      @NonNull MaterialCardView cvOptionMenuMakeCurve,
      @NonNull MaterialCardView cvOptionMenuMakeLine, @NonNull ImageView ivCurveIcon,
      @NonNull ImageView ivHightIcon, @NonNull ImageView ivMakelineIcon,
      @NonNull ImageView ivStyleBlueIcon, @NonNull ImageView ivStyleGreenIcon,
      @NonNull ImageView ivStylePinkIcon, @NonNull ImageView ivStylePurpleIcon,
      @NonNull ImageView ivStyleYellowIcon, @NonNull LinearLayout llMenuStyleOperationPanel) {
    this.rootView = rootView;
    this.cvOptionMenuColorBlue = cvOptionMenuColorBlue;
    this.cvOptionMenuColorGreen = cvOptionMenuColorGreen;
    this.cvOptionMenuColorPink = cvOptionMenuColorPink;
    this.cvOptionMenuColorPurple = cvOptionMenuColorPurple;
    this.cvOptionMenuColorYellow = cvOptionMenuColorYellow;
    this.cvOptionMenuHight = cvOptionMenuHight;
    this.cvOptionMenuMakeCurve = cvOptionMenuMakeCurve;
    this.cvOptionMenuMakeLine = cvOptionMenuMakeLine;
    this.ivCurveIcon = ivCurveIcon;
    this.ivHightIcon = ivHightIcon;
    this.ivMakelineIcon = ivMakelineIcon;
    this.ivStyleBlueIcon = ivStyleBlueIcon;
    this.ivStyleGreenIcon = ivStyleGreenIcon;
    this.ivStylePinkIcon = ivStylePinkIcon;
    this.ivStylePurpleIcon = ivStylePurpleIcon;
    this.ivStyleYellowIcon = ivStyleYellowIcon;
    this.llMenuStyleOperationPanel = llMenuStyleOperationPanel;
  }

  /**
   * Returns the same object as llMenuStyleOperationPanel when the binding comes from bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderMenuStyleOperationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent-derived layout parameters and nothing is attached, so the
    // caller adds the returned root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderMenuStyleOperationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the inflated root rather than the
    // parent. attachToParent is applied by the explicit addView that follows.
    View root = inflater.inflate(R.layout.view_reader_menu_style_operation_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderMenuStyleOperationPanelBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break out of the labeled block, it still holds
    // the ID of the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both cv_option_menu_hight and
      // iv_style_pink_icon were absent, only cv_option_menu_hight would be reported, because it is
      // checked sixth and the pink icon fourteenth.
      id = R.id.cv_option_menu_color_blue;
      MaterialCardView cvOptionMenuColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (cvOptionMenuColorBlue == null) {
        break missingId;
      }

      id = R.id.cv_option_menu_color_green;
      MaterialCardView cvOptionMenuColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (cvOptionMenuColorGreen == null) {
        break missingId;
      }

      id = R.id.cv_option_menu_color_pink;
      MaterialCardView cvOptionMenuColorPink = ViewBindings.findChildViewById(rootView, id);
      if (cvOptionMenuColorPink == null) {
        break missingId;
      }

      id = R.id.cv_option_menu_color_purple;
      MaterialCardView cvOptionMenuColorPurple = ViewBindings.findChildViewById(rootView, id);
      if (cvOptionMenuColorPurple == null) {
        break missingId;
      }

      id = R.id.cv_option_menu_color_yellow;
      MaterialCardView cvOptionMenuColorYellow = ViewBindings.findChildViewById(rootView, id);
      if (cvOptionMenuColorYellow == null) {
        break missingId;
      }

      id = R.id.cv_option_menu_hight;
      MaterialCardView cvOptionMenuHight = ViewBindings.findChildViewById(rootView, id);
      if (cvOptionMenuHight == null) {
        break missingId;
      }

      id = R.id.cv_option_menu_make_curve;
      MaterialCardView cvOptionMenuMakeCurve = ViewBindings.findChildViewById(rootView, id);
      if (cvOptionMenuMakeCurve == null) {
        break missingId;
      }

      id = R.id.cv_option_menu_make_line;
      MaterialCardView cvOptionMenuMakeLine = ViewBindings.findChildViewById(rootView, id);
      if (cvOptionMenuMakeLine == null) {
        break missingId;
      }

      id = R.id.iv_curve_icon;
      ImageView ivCurveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCurveIcon == null) {
        break missingId;
      }

      id = R.id.iv_hight_icon;
      ImageView ivHightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHightIcon == null) {
        break missingId;
      }

      id = R.id.iv_makeline_icon;
      ImageView ivMakelineIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMakelineIcon == null) {
        break missingId;
      }

      id = R.id.iv_style_blue_icon;
      ImageView ivStyleBlueIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleBlueIcon == null) {
        break missingId;
      }

      id = R.id.iv_style_green_icon;
      ImageView ivStyleGreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleGreenIcon == null) {
        break missingId;
      }

      id = R.id.iv_style_pink_icon;
      ImageView ivStylePinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStylePinkIcon == null) {
        break missingId;
      }

      id = R.id.iv_style_purple_icon;
      ImageView ivStylePurpleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStylePurpleIcon == null) {
        break missingId;
      }

      id = R.id.iv_style_yellow_icon;
      ImageView ivStyleYellowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleYellowIcon == null) {
        break missingId;
      }

      // findChildViewById only looks below the root, so the panel reference comes from casting the
      // root. A root that is not a LinearLayout throws ClassCastException here, after all sixteen
      // lookups have succeeded.
      LinearLayout llMenuStyleOperationPanel = (LinearLayout) rootView;

      return new ViewReaderMenuStyleOperationPanelBinding((LinearLayout) rootView,
          cvOptionMenuColorBlue, cvOptionMenuColorGreen, cvOptionMenuColorPink,
          cvOptionMenuColorPurple, cvOptionMenuColorYellow, cvOptionMenuHight,
          cvOptionMenuMakeCurve, cvOptionMenuMakeLine, ivCurveIcon, ivHightIcon, ivMakelineIcon,
          ivStyleBlueIcon, ivStyleGreenIcon, ivStylePinkIcon, ivStylePurpleIcon, ivStyleYellowIcon,
          llMenuStyleOperationPanel);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the report names the
    // view. This runs only when a break leaves the block.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
