/*
 * Inflates activity_feedback and holds its two MaterialButtons, a MaterialCardView, an ImageView
 * and a TextView beneath a LinearLayout root. Both inflate variants feed bind, which looks the
 * five views up by ID under the root. It builds the binding only when every one is present;
 * otherwise the first missing ID's resource name goes to ErrorReporter3 and null is returned.
 */
package com.valmera.evolvereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmera.evolvereader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import unnamed.ErrorReporter3;

public final class ActivityFeedbackBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCopyEmail;

  @NonNull
  public final MaterialButton btnSendEmail;

  @NonNull
  public final MaterialCardView cardEmail;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvEmailAddress;

  /**
   * Assigns references only, with no null or type checks, so bind is the path that ensures every
   * field refers to a view found in the layout.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCopyEmail, @NonNull MaterialButton btnSendEmail,
      @NonNull MaterialCardView cardEmail, @NonNull ImageView ivIcon,
      @NonNull TextView tvEmailAddress) {
    this.rootView = rootView;
    this.btnCopyEmail = btnCopyEmail;
    this.btnSendEmail = btnSendEmail;
    this.cardEmail = cardEmail;
    this.ivIcon = ivIcon;
    this.tvEmailAddress = tvEmailAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_* attributes on the layout's root element are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Checked in order btn_copy_email, btn_send_email, card_email, iv_icon, tv_email_address. If
    // card_email is absent, for example, id is left as R.id.card_email and the last two IDs are
    // never looked up.
    missingId: {
      id = R.id.btn_copy_email;
      MaterialButton btnCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEmail == null) {
        break missingId;
      }

      id = R.id.btn_send_email;
      MaterialButton btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.card_email;
      MaterialCardView cardEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardEmail == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_email_address;
      TextView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, btnCopyEmail, btnSendEmail,
          cardEmail, ivIcon, tvEmailAddress);
    }
    // Converts the numeric ID to its resource name, in that example ending in id/card_email, so
    // the report shows a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorReporter3.reportError("Missing required view with ID: "+missingId);
    return null;
  }
}
