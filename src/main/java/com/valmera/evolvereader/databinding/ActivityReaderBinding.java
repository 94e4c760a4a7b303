/*
 * Exposes the views of the activity_reader layout, whose root is a FrameLayout holding ReaderView,
 * ReaderMenu and ReaderTtsPanel along with text views and a LinearLayout. inflate creates the tree
 * and passes its root to bind. bind resolves all seven ids in order and returns an instance only
 * if none is missing. getRoot returns the FrameLayout so the caller can display it.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.menu.ReaderMenu;
import com.valmera.evolvereader.ui.reader.tts.ReaderTtsPanel;

import unnamed.ErrorReporter3;

public final class ActivityReaderBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the activity_reader root to it; a root of a different
   * type fails there.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnTtsReturnProgress;

  @NonNull
  public final TextView btnTtsStartCurrent;

  @NonNull
  public final LinearLayout layoutTtsSyncPrompt;

  @NonNull
  public final ReaderMenu readerMenu;

  @NonNull
  public final ReaderTtsPanel readerTtsPanel;

  @NonNull
  public final ReaderView readerView;

  @NonNull
  public final TextView tvReaderSearchBubble;

  /**
   * Stores the references unchecked; bind is the route that guarantees each was found in
   * rootView's tree.
   */
  public ActivityReaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnTtsReturnProgress, @NonNull TextView btnTtsStartCurrent,
      @NonNull LinearLayout layoutTtsSyncPrompt, @NonNull ReaderMenu readerMenu,
      @NonNull ReaderTtsPanel readerTtsPanel, @NonNull ReaderView readerView,
      @NonNull TextView tvReaderSearchBubble) {
    this.rootView = rootView;
    this.btnTtsReturnProgress = btnTtsReturnProgress;
    this.btnTtsStartCurrent = btnTtsStartCurrent;
    this.layoutTtsSyncPrompt = layoutTtsSyncPrompt;
    this.readerMenu = readerMenu;
    this.readerTtsPanel = readerTtsPanel;
    this.readerView = readerView;
    this.tvReaderSearchBubble = tvReaderSearchBubble;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. parent only supplies layout params, and the
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up, so the first null lookup breaks here with id
    // naming the missing view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_tts_return_progress;
      // The lookup result is cast to the declared type, so a view with this id that is not a
      // TextView throws ClassCastException rather than being reported as a missing id.
      TextView btnTtsReturnProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnTtsReturnProgress == null) {
        break missingId;
      }

      id = R.id.btn_tts_start_current;
      TextView btnTtsStartCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnTtsStartCurrent == null) {
        break missingId;
      }

      id = R.id.layout_tts_sync_prompt;
      LinearLayout layoutTtsSyncPrompt = ViewBindings.findChildViewById(rootView, id);
      if (layoutTtsSyncPrompt == null) {
        break missingId;
      }

      id = R.id.reader_menu;
      ReaderMenu readerMenu = ViewBindings.findChildViewById(rootView, id);
      if (readerMenu == null) {
        break missingId;
      }

      id = R.id.reader_tts_panel;
      ReaderTtsPanel readerTtsPanel = ViewBindings.findChildViewById(rootView, id);
      if (readerTtsPanel == null) {
        break missingId;
      }

      id = R.id.reader_view;
      ReaderView readerView = ViewBindings.findChildViewById(rootView, id);
      if (readerView == null) {
        break missingId;
      }

      id = R.id.tv_reader_search_bubble;
      TextView tvReaderSearchBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderSearchBubble == null) {
        break missingId;
      }

      return new ActivityReaderBinding((FrameLayout) rootView, btnTtsReturnProgress,
          btnTtsStartCurrent, layoutTtsSyncPrompt, readerMenu, readerTtsPanel, readerView,
          tvReaderSearchBubble);
    }
    // Builds the message from the resource name of the missing id and passes it to
    // ErrorReporter3.reportError; bind returns null if that call returns.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
