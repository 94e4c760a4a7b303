/*
 * Binds the note dialog layout, a ConstraintLayout root with a CustomMarkView and a ProgressBar.
 * Inflation ends in bind, which finds both children by ID, mark view first. It returns a holder,
 * or reports the first missing ID through ErrorReporter3 and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.note.CustomMarkView;

import unnamed.ErrorReporter3;

public final class ViewReaderNoteDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomMarkView customMarkView;

  @NonNull
  public final ProgressBar progressBar;

  public ViewReaderNoteDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMarkView customMarkView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.customMarkView = customMarkView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderNoteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReaderNoteDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root. When requested, the addView
    // below attaches it to the parent.
    View root = inflater.inflate(R.layout.view_reader_note_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReaderNoteDialogLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress. If the mark view is absent, the progress bar is
    // never searched and the report names custom_mark_view.
    int id;
    missingId: {
      id = R.id.custom_mark_view;
      CustomMarkView customMarkView = ViewBindings.findChildViewById(rootView, id);
      if (customMarkView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast here, after both lookups, so a root of another type throws
      // ClassCastException rather than being reported.
      return new ViewReaderNoteDialogLayoutBinding((ConstraintLayout) rootView, customMarkView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
