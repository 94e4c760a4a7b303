/*
 * Binds the book_cover_layout. inflate creates the view tree, and bind looks up the title text
 * view and the lower and upper containers by id under a LinearLayout root. A missing id stops
 * bind, which reports that id's resource name via ErrorReporter3.report and then returns null.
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

public final class BookCoverLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final LinearLayout lowerPart;

  @NonNull
  public final LinearLayout upperPart;

  public BookCoverLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView bookTitle,
      @NonNull LinearLayout lowerPart, @NonNull LinearLayout upperPart) {
    this.rootView = rootView;
    this.bookTitle = bookTitle;
    this.lowerPart = lowerPart;
    this.upperPart = upperPart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; attachToRoot false keeps the returned
    // view as the layout root.
    View root = inflater.inflate(R.layout.book_cover_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCoverLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order title, lower part, upper part. If both containers are missing,
      // only lower_part is reported, because the block exits at the first failure.
      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.lower_part;
      LinearLayout lowerPart = ViewBindings.findChildViewById(rootView, id);
      if (lowerPart == null) {
        break missingId;
      }

      id = R.id.upper_part;
      LinearLayout upperPart = ViewBindings.findChildViewById(rootView, id);
      if (upperPart == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other type throws ClassCastException.
      return new BookCoverLayoutBinding((LinearLayout) rootView, bookTitle, lowerPart, upperPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: "+missingId);
    return null;
  }
}
