/*
 * Gives typed access to the views of the dialog_tts_speaker_list layout: a RecyclerView, three
 * TextViews and the LinearLayout root. Unlike the other child views, layoutTtsSpeakerRoot is not
 * looked up by id. bind takes it from the root itself, so layoutTtsSpeakerRoot and root are the
 * same object. The inflate overloads feed bind, which checks the four remaining ids in order. It
 * either builds the binding or reports the first missing id and returns null.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;

import unnamed.ErrorReporter3;

/**
 * AndroidX ViewBinding class for {@code LinearLayout} defined in file <code>layout/dialog_tts_speaker_list.xml</code>.
 */
public final class DialogTtsSpeakerListBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  /**
   * Holds the same LinearLayout instance as root, because bind passes rootView for both.
   */
  @NonNull
  public final LinearLayout layoutTtsSpeakerRoot;

  @NonNull
  public final RecyclerView rvTtsSpeakers;

  @NonNull
  public final TextView tvTtsSpeakerCancel;

  @NonNull
  public final TextView tvTtsSpeakerSummary;

  @NonNull
  public final TextView tvTtsSpeakerTitle;

  public DialogTtsSpeakerListBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout layoutTtsSpeakerRoot, @NonNull RecyclerView rvTtsSpeakers,
      @NonNull TextView tvTtsSpeakerCancel, @NonNull TextView tvTtsSpeakerSummary,
      @NonNull TextView tvTtsSpeakerTitle) {
    this.root = root;
    this.layoutTtsSpeakerRoot = layoutTtsSpeakerRoot;
    this.rvTtsSpeakers = rvTtsSpeakers;
    this.tvTtsSpeakerCancel = tvTtsSpeakerCancel;
    this.tvTtsSpeakerSummary = tvTtsSpeakerSummary;
    this.tvTtsSpeakerTitle = tvTtsSpeakerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTtsSpeakerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTtsSpeakerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the returned View is the layout root and not parent. A true
    // attachToParent with a null parent would fail at addView, so callers that attach must supply
    // a parent.
    View root = inflater.inflate(R.layout.dialog_tts_speaker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTtsSpeakerListBinding bind(@NonNull View rootView) {
    int id;
    // id lives outside the label so the code after the block can still read which lookup broke
    // out.
    missingId: {
      // The root view itself is the speaker list root layout
      LinearLayout layoutTtsSpeakerRoot = (LinearLayout) rootView;

      // Only four ids are checked. The cast above runs before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException instead of reaching the report path.
      id = R.id.rv_tts_speakers;
      RecyclerView rvTtsSpeakers = ViewBindings.findChildViewById(rootView, id);
      if (rvTtsSpeakers == null) {
        break missingId;
      }

      id = R.id.tv_tts_speaker_cancel;
      TextView tvTtsSpeakerCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTtsSpeakerCancel == null) {
        break missingId;
      }

      id = R.id.tv_tts_speaker_summary;
      TextView tvTtsSpeakerSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvTtsSpeakerSummary == null) {
        break missingId;
      }

      id = R.id.tv_tts_speaker_title;
      TextView tvTtsSpeakerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTtsSpeakerTitle == null) {
        break missingId;
      }

      // rootView is cast again here and given as both root and layoutTtsSpeakerRoot.
      return new DialogTtsSpeakerListBinding((LinearLayout) rootView, layoutTtsSpeakerRoot,
          rvTtsSpeakers, tvTtsSpeakerCancel, tvTtsSpeakerSummary, tvTtsSpeakerTitle);
    }
    // id still names the failed lookup. For example, it is tv_tts_speaker_summary if the list and
    // cancel views were found but the summary view was not.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: "+missingId);
    // Both inflate overloads return whatever bind returns, so they also yield null here.
    return null;
  }
}
