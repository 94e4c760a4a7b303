/*
 * Binds the view_reader_base_dialog_bottom_layout layout: a LinearLayout root holding a
 * RadiusCardView, a FrameLayout and a plain top view. inflate builds the tree and passes the root
 * to bind. bind finds the three children by id in a fixed order and builds the binding, or reports
 * the first missing id and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.RadiusCardView;

import unnamed.ErrorReporter3;

public final class ViewReaderBaseDialogBottomLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadiusCardView bookNotRead;

  @NonNull
  public final FrameLayout dectorRootView;

  @NonNull
  public final View topEmpty;

  /**
   * Only assigns the four references; no null checks run here.
   */
  public ViewReaderBaseDialogBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadiusCardView bookNotRead, @NonNull FrameLayout dectorRootView,
      @NonNull View topEmpty) {
    this.rootView = rootView;
    this.bookNotRead = bookNotRead;
    this.dectorRootView = dectorRootView;
    this.topEmpty = topEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderBaseDialogBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root receives no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderBaseDialogBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned. When attachToParent is true, it
    // is added to parent below.
    View root = inflater.inflate(R.layout.view_reader_base_dialog_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderBaseDialogBottomLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run book_not_read, dector_root_view, top_empty. If the first and last are both
    // missing, book_not_read is reported because the block exits at the first failure.
    missingId: {
      id = R.id.book_not_read;
      RadiusCardView bookNotRead = ViewBindings.findChildViewById(rootView, id);
      if (bookNotRead == null) {
        break missingId;
      }

      id = R.id.dector_root_view;
      FrameLayout dectorRootView = ViewBindings.findChildViewById(rootView, id);
      if (dectorRootView == null) {
        break missingId;
      }

      id = R.id.top_empty;
      // Declared as plain View, so a child of any view class with this id satisfies the lookup;
      // only its absence ends binding.
      View topEmpty = ViewBindings.findChildViewById(rootView, id);
      if (topEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException here.
      return new ViewReaderBaseDialogBottomLayoutBinding((LinearLayout) rootView, bookNotRead,
          dectorRootView, topEmpty);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
