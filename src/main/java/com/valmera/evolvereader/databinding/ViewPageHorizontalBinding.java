/*
 * Binds the view_page_horizontal layout, whose root is a PageConstraintLayout. The root holds
 * three bookmark images, a bookmark tip wrapper with its text, and a ContentBox. inflate builds
 * the tree and passes it to bind, which resolves the six children in order and builds the binding.
 * If any child is missing, bind reports the first missing id and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.page.ContentBox;
import com.valmera.evolvereader.ui.reader.theme.layout.PageConstraintLayout;

import unnamed.ErrorReporter3;

public final class ViewPageHorizontalBinding implements ViewBinding {
  @NonNull
  public final PageConstraintLayout rootView;

  @NonNull
  public final ImageView bookMarkAdd;

  @NonNull
  public final ImageView bookMarkAdded;

  @NonNull
  public final ImageView bookMarkArrow;

  @NonNull
  public final ConstraintLayout bookMarkTipWrapper;

  @NonNull
  public final TextView bookMarkTxt;

  @NonNull
  public final ContentBox contentBox;

  /**
   * Stores the references without checks; bind is the path that guarantees each view was found.
   */
  public ViewPageHorizontalBinding(@NonNull PageConstraintLayout rootView,
      @NonNull ImageView bookMarkAdd, @NonNull ImageView bookMarkAdded,
      @NonNull ImageView bookMarkArrow, @NonNull ConstraintLayout bookMarkTipWrapper,
      @NonNull TextView bookMarkTxt, @NonNull ContentBox contentBox) {
    this.rootView = rootView;
    this.bookMarkAdd = bookMarkAdd;
    this.bookMarkAdded = bookMarkAdded;
    this.bookMarkArrow = bookMarkArrow;
    this.bookMarkTipWrapper = bookMarkTipWrapper;
    this.bookMarkTxt = bookMarkTxt;
    this.contentBox = contentBox;
  }

  @Override
  @NonNull
  public PageConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters are applied and the page is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The page is inflated unattached so that its own root comes back. The optional addView
    // afterwards does the attaching.
    View root = inflater.inflate(R.layout.view_page_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageHorizontalBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each lookup sets id first, so a break leaves the failing id in place. For example, if
    // book_mark_arrow and content_box are both missing, book_mark_arrow is reported, since it is
    // tried third and content_box last.
    missingId: {
      id = R.id.book_mark_add;
      ImageView bookMarkAdd = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkAdd == null) {
        break missingId;
      }

      id = R.id.book_mark_added;
      ImageView bookMarkAdded = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkAdded == null) {
        break missingId;
      }

      id = R.id.book_mark_arrow;
      ImageView bookMarkArrow = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkArrow == null) {
        break missingId;
      }

      id = R.id.book_mark_tip_wrapper;
      // Declared as the library ConstraintLayout, so any subclass with this id also matches.
      ConstraintLayout bookMarkTipWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkTipWrapper == null) {
        break missingId;
      }

      id = R.id.book_mark_txt;
      TextView bookMarkTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookMarkTxt == null) {
        break missingId;
      }

      id = R.id.content_box;
      ContentBox contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      // The cast requires the root to be a PageConstraintLayout; a plain ConstraintLayout or any
      // other root class throws ClassCastException.
      return new ViewPageHorizontalBinding((PageConstraintLayout) rootView, bookMarkAdd,
          bookMarkAdded, bookMarkArrow, bookMarkTipWrapper, bookMarkTxt, contentBox);
    }
    // Converts the numeric id into its resource name for the report message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
