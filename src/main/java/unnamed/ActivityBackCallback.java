/*
 * Handles the system back press for one of four screens, chosen by the integer given at
 * construction: 1 is the SearchActivity in ui.search, 2 the SearchActivity in
 * ui.booksource.search, 3 the SplashActivity, and any other value the WebViewActivity. The host is
 * stored as an Object and cast in each branch, so the kind must match the activity's real class or
 * a ClassCastException is thrown on the first back press.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.valmera.evolvereader.ui.search.SearchActivity;
import com.valmera.evolvereader.ui.splash.SplashActivity;
import com.valmera.evolvereader.ui.webview.WebViewActivity;

public final class ActivityBackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object host;

    public ActivityBackCallback(AppCompatActivity appCompatActivity, int i) {
        // Starts enabled for activity hosts.
        super(true);
        this.kind = i;
        this.host = appCompatActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        int i = this.kind;
        Object host = this.host;
        switch (i) {
            case 1:
                SearchActivity searchActivity = (SearchActivity) host;
                if (!searchActivity.hasPendingSearch) {
                    searchActivity.finish();
                    searchActivity.overridePendingTransition(0, 0);
                    return;
                }
                searchActivity.hideKeyboard();
                // While a search is pending, the activity is not finished: the keyboard is hidden
                // and a DelayedAction of kind 3 holding this callback is posted to run 100 ms
                // later.
                new Handler().postDelayed(new DelayedAction(3, this), 100L);
                return;
            case 2:
                com.valmera.evolvereader.ui.booksource.search.SearchActivity searchActivity2 = (com.valmera.evolvereader.ui.booksource.search.SearchActivity) host;
                // A submitted search with any of the result, empty, error or loading panels
                // visible (0 is View.VISIBLE) is reset to the search history instead of leaving;
                // in every other case the screen closes.
                if (searchActivity2.hasSubmittedSearch && (searchActivity2.binding.llResult.getVisibility() == 0
                        || searchActivity2.binding.llEmpty.getVisibility() == 0
                        || searchActivity2.binding.llError.getVisibility() == 0
                        || searchActivity2.binding.flLoading.getVisibility() == 0)) {
                    if (searchActivity2.keyboardShown) {
                        searchActivity2.hideKeyboard();
                    }
                    searchActivity2.hasSubmittedSearch = false;
                    searchActivity2.searchAdapter.clearBooks();
                    searchActivity2.searchViewModel.clearSearchResults();
                    searchActivity2.showSearchHistory();
                    return;
                }
                searchActivity2.finish();
                return;
            case 3:
                SplashActivity splashActivity = (SplashActivity) host;
                // Order matters: a shown, undismissed terms dialog counts as refusal first;
                // otherwise the app exits only while terms are pending and not agreed; in all
                // remaining states the press is swallowed and the splash stays.
                if (splashActivity.termsShown && !splashActivity.termsDismissed) {
                    Log.d("SplashActivity", "协议弹窗显示时按下了返回键，视为拒绝协议");
                    splashActivity.onDisagreed();
                    return;
                }
                if (!splashActivity.termsPending || splashActivity.userAgreed) {
                    Log.d("SplashActivity", "启动页返回键被禁用");
                    return;
                } else {
                    Log.d("SplashActivity", "等待用户决策时按下了返回键，视为拒绝协议");
                    splashActivity.exitApp();
                    return;
                }
            default:
                WebViewActivity webViewActivity = (WebViewActivity) host;
                if (webViewActivity.webView.canGoBack()) {
                    webViewActivity.webView.goBack();
                    return;
                } else {
                    // The callback disables itself before calling
                    // WebViewActivity.invokeSuperOnBackPressed, so this enabled callback does not
                    // intercept that same press again; once disabled, later calls reaching here do
                    // nothing.
                    if (isEnabled()) {
                        setEnabled(false);
                        WebViewActivity.invokeSuperOnBackPressed(webViewActivity);
                        return;
                    }
                    return;
                }
        }
    }
}
