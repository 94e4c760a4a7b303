/*
 * Handles a click on one of the terms dialog's controls, chosen by kind. Kinds 0 and 1 open the
 * terms or the privacy URL string in WebViewActivity with a fixed title. Kind 2 reports agreement
 * to the fragment's listener, and any other kind reports disagreement.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.TermsDialogFragment;
import com.valmera.evolvereader.ui.webview.WebViewActivity;

/**
 * Handles click events from the Terms and Privacy Policy dialog.
 */
public final class TermsDialogClickListener implements View.OnClickListener {

    public final int kind;

    public final TermsDialogFragment fragment;

    public TermsDialogClickListener(TermsDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                String terms = this.fragment.getString(R.string.terms_url);
                // The last argument is false for the terms page and true for the privacy page.
                WebViewActivity.startWebViewActivity(this.fragment.getContext(), terms, "服务条款", false);
                return;
            case 1:
                String privacy = this.fragment.getString(R.string.privacy_url);
                WebViewActivity.startWebViewActivity(this.fragment.getContext(), privacy, "隐私政策", true);
                return;
            case 2:
                // The dialog is dismissed only after the listener is told; with no listener the
                // click does nothing and the dialog stays open.
                if (this.fragment.listener != null) {
                    this.fragment.listener.onAgreed();
                    this.fragment.dismiss();
                    return;
                }
                return;
            default:
                if (this.fragment.listener != null) {
                    this.fragment.listener.onDisagreed();
                    this.fragment.dismiss();
                    return;
                }
        }
    }
}
