/*
 * Binds the bookshelf_top_popup_menu_item layout, whose LinearLayout root also serves as
 * llWifiTransfer. inflate builds the tree and calls bind, which needs only one child lookup, the
 * popup menu item text. If that view is absent, its resource name is reported via
 * ErrorReporter3.report and null is returned.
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

public final class BookshelfTopPopupMenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout llWifiTransfer;

  @NonNull
  public final TextView popupMenuItemText;

  public BookshelfTopPopupMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWifiTransfer, @NonNull TextView popupMenuItemText) {
    this.rootView = rootView;
    this.llWifiTransfer = llWifiTransfer;
    this.popupMenuItemText = popupMenuItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfTopPopupMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfTopPopupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bookshelf_top_popup_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfTopPopupMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // No id is set before this step because it cannot fail, apart from a ClassCastException. The
      // only id that can reach the report below is therefore popup_menu_item_text.
      LinearLayout llWifiTransfer = (LinearLayout) rootView;

      id = R.id.popup_menu_item_text;
      TextView popupMenuItemText = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuItemText == null) {
        break missingId;
      }

      return new BookshelfTopPopupMenuItemBinding((LinearLayout) rootView, llWifiTransfer,
          popupMenuItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: "+missingId);
    return null;
  }
}
