/*
 * Binds the read-info layout by inflating it or taking an existing root view, finding each
 * required child by ID, and wrapping the results in a holder whose final fields give typed access.
 * Both inflate overloads end in bind. It checks the children in a fixed order and stops at the
 * first one it cannot find, reporting that ID's resource name through ErrorReporter3 and returning
 * null in place of a binding.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

public final class ViewReaderMenuReadInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView chapterName;

  /**
   * bind sets this to the root view itself, so it is the same object as rootView, not a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout layoutPageInfo;

  @NonNull
  public final LinearLayout layoutPageNumber;

  @NonNull
  public final AppCompatTextView pageNumber;

  @NonNull
  public final AppCompatTextView pageProgress;

  public ViewReaderMenuReadInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView chapterName, @NonNull ConstraintLayout layoutPageInfo,
      @NonNull LinearLayout layoutPageNumber, @NonNull AppCompatTextView pageNumber,
      @NonNull AppCompatTextView pageProgress) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.layoutPageInfo = layoutPageInfo;
    this.layoutPageNumber = layoutPageNumber;
    this.pageNumber = pageNumber;
    this.pageProgress = pageProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderMenuReadInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderMenuReadInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the inflated root itself. A non-null parent
    // still supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.view_reader_menu_read_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderMenuReadInfoLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.chapter_name;
      AppCompatTextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is reused here by cast. A root
      // that is not a ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout layoutPageInfo = (ConstraintLayout) rootView;

      id = R.id.layout_page_number;
      LinearLayout layoutPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageNumber == null) {
        break missingId;
      }

      id = R.id.page_number;
      AppCompatTextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.page_progress;
      AppCompatTextView pageProgress = ViewBindings.findChildViewById(rootView, id);
      if (pageProgress == null) {
        break missingId;
      }

      return new ViewReaderMenuReadInfoLayoutBinding((ConstraintLayout) rootView, chapterName,
          layoutPageInfo, layoutPageNumber, pageNumber, pageProgress);
    }
    // For example, if no view has chapter_name, id is still R.id.chapter_name and the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
