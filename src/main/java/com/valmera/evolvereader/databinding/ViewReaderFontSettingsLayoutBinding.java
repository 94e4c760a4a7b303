/*
 * Binds the font settings panel. inflate builds R.layout.view_reader_font_settings_layout, and
 * bind finds the panel content, the back icon and the list under a FrameLayout root, then builds
 * the binding with all four. Callers reach the children as fields and the FrameLayout through
 * getRoot.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderFontSettingsLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout fontPanelContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewReaderFontSettingsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fontPanelContent, @NonNull ImageView ivBack,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.fontPanelContent = fontPanelContent;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderFontSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so layout params from a container are not applied to the
    // FrameLayout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderFontSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root joins the parent only through
    // addView, after inflation.
    View root = inflater.inflate(R.layout.view_reader_font_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderFontSettingsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order content, back icon, list, and id is updated before each one. A
    // break therefore reports the first absent view; for example, a layout lacking both iv_back
    // and recycler_view reports iv_back.
    missingId: {
      id = R.id.font_panel_content;
      LinearLayout fontPanelContent = ViewBindings.findChildViewById(rootView, id);
      if (fontPanelContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only after the three lookups pass; a root of another type
      // throws ClassCastException here.
      return new ViewReaderFontSettingsLayoutBinding((FrameLayout) rootView, fontPanelContent,
          ivBack, recyclerView);
    }
    // The resource name, not the raw integer, goes into the message so that the missing view is
    // identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
