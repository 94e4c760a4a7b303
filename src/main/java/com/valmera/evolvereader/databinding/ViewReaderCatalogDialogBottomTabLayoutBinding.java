/*
 * Binds the bottom tab layout of the catalog dialog: a LinearLayout root whose children include a
 * cover container, an ImageView cover, a BookCoverFallbackView, a header, a header divider and a
 * title TextView, along with a TabLayout and a NonScrollableViewPager. inflate builds
 * R.layout.view_reader_catalog_dialog_bottom_tab_layout and hands its root to bind, which resolves
 * the eight children in a fixed order. The first id that cannot be found is reported by resource
 * name through ErrorReporter3, and no binding is constructed.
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
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;
import com.valmera.evolvereader.ui.components.NonScrollableViewPager;
import com.google.android.material.tabs.TabLayout;

import unnamed.ErrorReporter3;

public final class ViewReaderCatalogDialogBottomTabLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; no other field refers to the root.
   */
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout catalogBookCoverContainer;

  @NonNull
  public final BookCoverFallbackView catalogBookFallbackCover;

  @NonNull
  public final LinearLayout catalogBookHeader;

  @NonNull
  public final View catalogBookHeaderDivider;

  @NonNull
  public final ImageView ivCatalogBookCover;

  @NonNull
  public final NonScrollableViewPager tabContent;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvCatalogBookTitle;

  /**
   * Stores the views as given, with no lookup or null check. bind is the path that verifies each
   * view exists before calling this constructor.
   */
  public ViewReaderCatalogDialogBottomTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout catalogBookCoverContainer,
      @NonNull BookCoverFallbackView catalogBookFallbackCover,
      @NonNull LinearLayout catalogBookHeader, @NonNull View catalogBookHeaderDivider,
      @NonNull ImageView ivCatalogBookCover, @NonNull NonScrollableViewPager tabContent,
      @NonNull TabLayout tabs, @NonNull TextView tvCatalogBookTitle) {
    this.rootView = rootView;
    this.catalogBookCoverContainer = catalogBookCoverContainer;
    this.catalogBookFallbackCover = catalogBookFallbackCover;
    this.catalogBookHeader = catalogBookHeader;
    this.catalogBookHeaderDivider = catalogBookHeaderDivider;
    this.ivCatalogBookCover = ivCatalogBookCover;
    this.tabContent = tabContent;
    this.tabs = tabs;
    this.tvCatalogBookTitle = tvCatalogBookTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderCatalogDialogBottomTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderCatalogDialogBottomTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root for bind.
    // The parent, if any, only supplies layout params until the addView below attaches it.
    View root = inflater.inflate(R.layout.view_reader_catalog_dialog_bottom_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderCatalogDialogBottomTabLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    // Checks run in field order, so a layout lacking both tab_content and tabs reports
    // tab_content, the earlier of the two.
    missingId: {
      id = R.id.catalog_book_cover_container;
      FrameLayout catalogBookCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (catalogBookCoverContainer == null) {
        break missingId;
      }

      id = R.id.catalog_book_fallback_cover;
      // findChildViewById is generic, so the type comes from this assignment. A view with this id
      // but another class throws ClassCastException at this line rather than going through the
      // missing-id report.
      BookCoverFallbackView catalogBookFallbackCover = ViewBindings.findChildViewById(rootView, id);
      if (catalogBookFallbackCover == null) {
        break missingId;
      }

      id = R.id.catalog_book_header;
      LinearLayout catalogBookHeader = ViewBindings.findChildViewById(rootView, id);
      if (catalogBookHeader == null) {
        break missingId;
      }

      id = R.id.catalog_book_header_divider;
      View catalogBookHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (catalogBookHeaderDivider == null) {
        break missingId;
      }

      id = R.id.iv_catalog_book_cover;
      ImageView ivCatalogBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogBookCover == null) {
        break missingId;
      }

      id = R.id.tab_content;
      NonScrollableViewPager tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tabs;
      // TabLayout from the Material components library is matched by id only, exactly like the
      // framework widgets above.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_catalog_book_title;
      TextView tvCatalogBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogBookTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list, which follows the same
      // order as the lookups above.
      return new ViewReaderCatalogDialogBottomTabLayoutBinding((LinearLayout) rootView,
          catalogBookCoverContainer, catalogBookFallbackCover, catalogBookHeader,
          catalogBookHeaderDivider, ivCatalogBookCover, tabContent, tabs, tvCatalogBookTitle);
    }
    // id is the one whose lookup failed; for example, it is R.id.tabs if every earlier view was
    // found but tabs was not.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.x("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
