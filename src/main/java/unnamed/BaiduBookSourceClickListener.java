/*
 * Routes a click to one of two actions on the hosting book source screen, chosen by the action
 * code fixed at construction.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSource;

public final class BaiduBookSourceClickListener implements View.OnClickListener {
    public final BaiduBookSource host;
    public final int action;

    public BaiduBookSourceClickListener(BaiduBookSource baiduBookSource, int i) {
        this.action = i;
        this.host = baiduBookSource;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 opens the login view; every other code shows the loading view and then asks the
        // view model to retry its current mode.
        switch (this.action) {
            case 0:
                this.host.view.showLogin();
                return;
            default:
                this.host.view.showLoading();
                this.host.viewModel.retryCurrentMode();
                return;
        }
    }
}
