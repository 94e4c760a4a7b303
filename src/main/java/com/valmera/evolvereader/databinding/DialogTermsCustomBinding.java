/*
 * Wraps the four text views of the custom terms dialog layout together with its LinearLayout root.
 * The inflate overloads inflate that layout and hand the result to bind. bind looks up the agree
 * view, the disagree view and the two link views in that order, and builds the binding only when
 * all four exist. Otherwise it reports the first missing id and returns null.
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

/**
 * AndroidX ViewBinding class for {@code LinearLayout} defined in file <code>layout/dialog_terms_custom.xml</code>.
 */
public final class DialogTermsCustomBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  @NonNull
  public final TextView tvPrivacyLink;

  @NonNull
  public final TextView tvTermsLink;

  public DialogTermsCustomBinding(@NonNull LinearLayout root, @NonNull TextView btnAgree,
      @NonNull TextView btnDisagree, @NonNull TextView tvPrivacyLink,
      @NonNull TextView tvTermsLink) {
    this.root = root;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvPrivacyLink = tvPrivacyLink;
    this.tvTermsLink = tvTermsLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTermsCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTermsCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root rather than parent. parent
    // is then used only for addView when attachToParent is true, so it must not be null in that
    // case.
    View root = inflater.inflate(R.layout.dialog_terms_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTermsCustomBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still set to the lookup that failed, and it skips the
    // constructor call.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.tv_privacy_link;
      TextView tvPrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyLink == null) {
        break missingId;
      }

      id = R.id.tv_terms_link;
      TextView tvTermsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsLink == null) {
        break missingId;
      }

      // The constructor keeps rootView, cast to LinearLayout, as root. The cast throws
      // ClassCastException for any other root type.
      return new DialogTermsCustomBinding((LinearLayout) rootView, btnAgree, btnDisagree,
          tvPrivacyLink, tvTermsLink);
    }
    // For example, if btn_disagree is missing, the search stops there and its resource name is
    // what gets reported, even if the link views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.report("Missing required view with ID: "+missingId);
    return null;
  }
}
