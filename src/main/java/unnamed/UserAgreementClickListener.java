/*
 * Click listener that opens the terms page for the about screen.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.mine.about.AboutActivity;
import com.valmera.evolvereader.ui.webview.WebViewActivity;

/**
 * The terms link of AboutActivity: opens the terms page in WebViewActivity.
 */
public final class UserAgreementClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public UserAgreementClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The URL comes from the terms_url string resource, so it can differ per locale, while the
        // page title is fixed text.
        WebViewActivity.startWebViewActivity(this.activity, this.activity.getString(R.string.terms_url), "服务条款");
    }
}
