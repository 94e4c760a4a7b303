/*
 * Takes the address from the privacy_url string resource and gives the page a fixed Chinese title.
 * The activity serves as the context that launches the web view.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.mine.about.AboutActivity;
import com.valmera.evolvereader.ui.webview.WebViewActivity;

/**
 * The privacy policy link of AboutActivity: opens the privacy page in WebViewActivity.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public PrivacyPolicyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebViewActivity.startWebViewActivity(this.activity, this.activity.getString(R.string.privacy_url), "隐私政策");
    }
}
