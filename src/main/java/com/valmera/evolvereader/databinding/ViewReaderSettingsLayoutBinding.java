/*
 * Gives typed access to the child views of the view_reader_settings_layout layout, whose root is a
 * FrameLayout. The children are eleven MaterialButtons, a CardView, a FontSizeProgressBar, an
 * inner ConstraintLayout and three TextViews. Both inflate methods end in bind. bind looks up all
 * eighteen children by id in alphabetical order of id name, and it builds the holder only when
 * every lookup succeeds. The holder keeps the references it is given and does no other work.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.settings.FontSizeProgressBar;
import com.google.android.material.button.MaterialButton;

import unnamed.ErrorReporter3;

/**
 * Holds eighteen child views plus the root. Each field is set once in the constructor and is never
 * reassigned, since all fields are final.
 */
public final class ViewReaderSettingsLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonFontSettings;

  @NonNull
  public final MaterialButton buttonMoreSettings;

  /**
   * One of four page turn buttons: cover, scroll, simulation and slide. bind checks them in that
   * order.
   */
  @NonNull
  public final MaterialButton buttonPageTurnCover;

  @NonNull
  public final MaterialButton buttonPageTurnScroll;

  @NonNull
  public final MaterialButton buttonPageTurnSimulation;

  @NonNull
  public final MaterialButton buttonPageTurnSlide;

  @NonNull
  public final MaterialButton buttonSpacingSettings;

  /**
   * One of five theme buttons: blue, green, parchment, white and yellow. bind checks them in that
   * order.
   */
  @NonNull
  public final MaterialButton buttonThemeBlue;

  @NonNull
  public final MaterialButton buttonThemeGreen;

  @NonNull
  public final MaterialButton buttonThemeParchment;

  @NonNull
  public final MaterialButton buttonThemeWhite;

  @NonNull
  public final MaterialButton buttonThemeYellow;

  @NonNull
  public final CardView cardTextSize;

  /**
   * Typed as the app's FontSizeProgressBar, so the view with id font_size_progress_bar must be of
   * that class. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FontSizeProgressBar fontSizeProgressBar;

  /**
   * An inner ConstraintLayout found by id. It is distinct from rootView, which is the FrameLayout
   * itself.
   */
  @NonNull
  public final ConstraintLayout settingsPanelContent;

  @NonNull
  public final TextView textViewBackground;

  @NonNull
  public final TextView textViewOther;

  @NonNull
  public final TextView textViewPageTurn;

  /**
   * Only stores references. All lookups and checks happen in bind.
   */
  public ViewReaderSettingsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonFontSettings, @NonNull MaterialButton buttonMoreSettings,
      @NonNull MaterialButton buttonPageTurnCover, @NonNull MaterialButton buttonPageTurnScroll,
      @NonNull MaterialButton buttonPageTurnSimulation, @NonNull MaterialButton buttonPageTurnSlide,
      @NonNull MaterialButton buttonSpacingSettings, @NonNull MaterialButton buttonThemeBlue,
      @NonNull MaterialButton buttonThemeGreen, @NonNull MaterialButton buttonThemeParchment,
      @NonNull MaterialButton buttonThemeWhite, @NonNull MaterialButton buttonThemeYellow,
      @NonNull CardView cardTextSize, @NonNull FontSizeProgressBar fontSizeProgressBar,
      @NonNull ConstraintLayout settingsPanelContent, @NonNull TextView textViewBackground,
      @NonNull TextView textViewOther, @NonNull TextView textViewPageTurn) {
    this.rootView = rootView;
    this.buttonFontSettings = buttonFontSettings;
    this.buttonMoreSettings = buttonMoreSettings;
    this.buttonPageTurnCover = buttonPageTurnCover;
    this.buttonPageTurnScroll = buttonPageTurnScroll;
    this.buttonPageTurnSimulation = buttonPageTurnSimulation;
    this.buttonPageTurnSlide = buttonPageTurnSlide;
    this.buttonSpacingSettings = buttonSpacingSettings;
    this.buttonThemeBlue = buttonThemeBlue;
    this.buttonThemeGreen = buttonThemeGreen;
    this.buttonThemeParchment = buttonThemeParchment;
    this.buttonThemeWhite = buttonThemeWhite;
    this.buttonThemeYellow = buttonThemeYellow;
    this.cardTextSize = cardTextSize;
    this.fontSizeProgressBar = fontSizeProgressBar;
    this.settingsPanelContent = settingsPanelContent;
    this.textViewBackground = textViewBackground;
    this.textViewOther = textViewOther;
    this.textViewPageTurn = textViewPageTurn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater because attachToRoot is passed as false.
   * When attachToParent is true, the root is added by hand, which needs a non-null parent, and
   * bind runs after the add.
   */
  @NonNull
  public static ViewReaderSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_reader_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderSettingsLayoutBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break the report names the view that was not found.
    int id;
    missingId: {
      // Because the lookups are alphabetical and the first miss stops them, only the earliest
      // missing id is reported. For example, if both button_theme_white and card_text_size are
      // absent, the message names button_theme_white, and card_text_size is never looked up.
      id = R.id.button_font_settings;
      MaterialButton buttonFontSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontSettings == null) {
        break missingId;
      }

      id = R.id.button_more_settings;
      MaterialButton buttonMoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonMoreSettings == null) {
        break missingId;
      }

      id = R.id.button_page_turn_cover;
      MaterialButton buttonPageTurnCover = ViewBindings.findChildViewById(rootView, id);
      if (buttonPageTurnCover == null) {
        break missingId;
      }

      id = R.id.button_page_turn_scroll;
      MaterialButton buttonPageTurnScroll = ViewBindings.findChildViewById(rootView, id);
      if (buttonPageTurnScroll == null) {
        break missingId;
      }

      id = R.id.button_page_turn_simulation;
      MaterialButton buttonPageTurnSimulation = ViewBindings.findChildViewById(rootView, id);
      if (buttonPageTurnSimulation == null) {
        break missingId;
      }

      id = R.id.button_page_turn_slide;
      MaterialButton buttonPageTurnSlide = ViewBindings.findChildViewById(rootView, id);
      if (buttonPageTurnSlide == null) {
        break missingId;
      }

      id = R.id.button_spacing_settings;
      MaterialButton buttonSpacingSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpacingSettings == null) {
        break missingId;
      }

      id = R.id.button_theme_blue;
      MaterialButton buttonThemeBlue = ViewBindings.findChildViewById(rootView, id);
      if (buttonThemeBlue == null) {
        break missingId;
      }

      id = R.id.button_theme_green;
      MaterialButton buttonThemeGreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonThemeGreen == null) {
        break missingId;
      }

      id = R.id.button_theme_parchment;
      MaterialButton buttonThemeParchment = ViewBindings.findChildViewById(rootView, id);
      if (buttonThemeParchment == null) {
        break missingId;
      }

      id = R.id.button_theme_white;
      MaterialButton buttonThemeWhite = ViewBindings.findChildViewById(rootView, id);
      if (buttonThemeWhite == null) {
        break missingId;
      }

      id = R.id.button_theme_yellow;
      MaterialButton buttonThemeYellow = ViewBindings.findChildViewById(rootView, id);
      if (buttonThemeYellow == null) {
        break missingId;
      }

      id = R.id.card_text_size;
      CardView cardTextSize = ViewBindings.findChildViewById(rootView, id);
      if (cardTextSize == null) {
        break missingId;
      }

      // The lookup's result is cast to the declared local type. A view with this id that is not a
      // FontSizeProgressBar throws ClassCastException here rather than breaking to the report.
      id = R.id.font_size_progress_bar;
      FontSizeProgressBar fontSizeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeProgressBar == null) {
        break missingId;
      }

      // This lookup starts from rootView, so it searches below the FrameLayout root and not the
      // root itself.
      id = R.id.settings_panel_content;
      ConstraintLayout settingsPanelContent = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanelContent == null) {
        break missingId;
      }

      id = R.id.text_view_background;
      TextView textViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (textViewBackground == null) {
        break missingId;
      }

      id = R.id.text_view_other;
      TextView textViewOther = ViewBindings.findChildViewById(rootView, id);
      if (textViewOther == null) {
        break missingId;
      }

      id = R.id.text_view_page_turn;
      TextView textViewPageTurn = ViewBindings.findChildViewById(rootView, id);
      if (textViewPageTurn == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ViewReaderSettingsLayoutBinding((FrameLayout) rootView, buttonFontSettings,
          buttonMoreSettings, buttonPageTurnCover, buttonPageTurnScroll, buttonPageTurnSimulation,
          buttonPageTurnSlide, buttonSpacingSettings, buttonThemeBlue, buttonThemeGreen,
          buttonThemeParchment, buttonThemeWhite, buttonThemeYellow, cardTextSize,
          fontSizeProgressBar, settingsPanelContent, textViewBackground, textViewOther,
          textViewPageTurn);
    }
    // Every break lands here. The message is built from the full resource name of the missing id
    // and passed to ErrorReporter3.report. If that call returns, bind returns null.
    ErrorReporter3.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
