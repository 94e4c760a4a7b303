package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSource;

/**
 * The retry button of the OPDS tab (kind 6). While no OPDS account is configured the button reads
 * "去配置" and asks for the configuration; otherwise it shows loading and loads the root feed
 * again.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final OpdsBookSource source;

    public RetryClickListener(int kind, OpdsBookSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        OpdsBookSource source = this.source;
        if (!Boolean.TRUE.equals(source.viewModel.getIsLoggedIn().getValue())) {
            if (source.configRequestListener != null) {
                source.configRequestListener.onConfigRequested();
            }
            return;
        }
        source.navigationView.showLoading();
        source.viewModel.retryCurrentMode();
    }
}
