/*
 * Binds the note item header layout, whose LinearLayout root holds the tv_chapter_name TextView.
 * The inflate overloads pass the new root to bind. bind looks up that one child by ID and wraps
 * both views, or reports the missing ID through ErrorReporter3 and returns null.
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

public final class ViewReaderNoteItemHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvChapterName;

  public ViewReaderNoteItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChapterName) {
    this.rootView = rootView;
    this.tvChapterName = tvChapterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderNoteItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderNoteItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the header root itself. A given parent only
    // supplies layout parameters; the addView below does any attaching.
    View root = inflater.inflate(R.layout.view_reader_note_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderNoteItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_chapter_name;
      TextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      // The root cast happens only after the text view is found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ViewReaderNoteItemHeaderBinding((LinearLayout) rootView, tvChapterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
