/*
 * Shows a centered terms and privacy dialog that the back key and outside taps cannot close. Its
 * two link texts and two buttons share one click listener class, and the fragment is passed in so
 * that listener can reach it. The host registers an OnAgreementListener through setListener.
 * Within this class, only onDialogDismissed is called, from onDismiss.
 */
package com.valmera.evolvereader.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valmera.evolvereader.R;

import unnamed.TermsDialogClickListener;

public class TermsDialogFragment extends DialogFragment {

    /**
     * onAgreed and onDisagreed are not called in this class itself.
     */
    public interface OnAgreementListener {
        void onAgreed();
        void onDisagreed();
        void onDialogDismissed();
    }

    /**
     * This field is not kept in arguments or saved state, so a fragment recreated by the system
     * has it null until setListener is called again.
     */
    public OnAgreementListener listener;

    public static TermsDialogFragment newInstance() {
        return new TermsDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        Context context = requireContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the size comes from window.setLayout below rather than from
        // the layout's root attributes.
        View dialogView = inflater.inflate(R.layout.dialog_terms_custom, null);

        TextView tvTermsLink = dialogView.findViewById(R.id.tv_terms_link);
        TextView tvPrivacyLink = dialogView.findViewById(R.id.tv_privacy_link);
        TextView btnAgree = dialogView.findViewById(R.id.btn_agree);
        TextView btnDisagree = dialogView.findViewById(R.id.btn_disagree);

        // One listener class serves all four views. The number selects the action: 0 terms link, 1
        // privacy link, 2 agree, 3 disagree.
        tvTermsLink.setOnClickListener(new TermsDialogClickListener(this, 0));

        tvPrivacyLink.setOnClickListener(new TermsDialogClickListener(this, 1));

        btnDisagree.setOnClickListener(new TermsDialogClickListener(this, 3));

        btnAgree.setOnClickListener(new TermsDialogClickListener(this, 2));

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show
            // through.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCancelable(false);
        // DialogFragment reapplies its own cancelable flag to the dialog, so the fragment must be
        // set as well as the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal, whatever caused it, after the base class has handled it.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismissed();
        }
    }

    public void setListener(OnAgreementListener listener) {
        this.listener = listener;
    }
}
