/*
 * Binds the view_page_vertical layout: a PageConstraintLayout root with one required ContentBox
 * child. inflate builds the tree and passes it to bind, which either returns a binding holding
 * both views or reports the missing content_box id and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.page.ContentBox;
import com.valmera.evolvereader.ui.reader.theme.layout.PageConstraintLayout;

import unnamed.ErrorReporter3;

public final class ViewPageVerticalBinding implements ViewBinding {
  @NonNull
  public final PageConstraintLayout rootView;

  @NonNull
  public final ContentBox contentBox;

  public ViewPageVerticalBinding(@NonNull PageConstraintLayout rootView,
      @NonNull ContentBox contentBox) {
    this.rootView = rootView;
    this.contentBox = contentBox;
  }

  @Override
  @NonNull
  public PageConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the page root, which addView attaches afterwards only if asked.
    View root = inflater.inflate(R.layout.view_page_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageVerticalBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, it is reported by its id.
    int id;
    // With one lookup, content_box is the only id that can reach the report below.
    missingId: {
      id = R.id.content_box;
      ContentBox contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      // The root must be a PageConstraintLayout, otherwise this cast throws ClassCastException.
      return new ViewPageVerticalBinding((PageConstraintLayout) rootView, contentBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
