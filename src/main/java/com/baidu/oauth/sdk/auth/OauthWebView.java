/*
 * A WebView that runs the authorization pages and watches every URL for the redirect prefix in
 * LoginParams. load checks connectivity and hides both overlays before loading. Each page start
 * arms a 15-second timeout, which a finish, a main-frame error, a redirect or destroy clears. When
 * a URL matches the prefix, its query and fragment are parsed into JSON and sent to one callback,
 * chosen by the webLogin flag. LoginParams must be set before the redirect arrives, or the
 * redirect page simply loads.
 */
package com.baidu.oauth.sdk.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.baidu.oauth.sdk.utils.LogUtil;
import com.baidu.oauth.sdk.view.OauthResponse;
import com.baidu.oauth.sdk.view.WebLogin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Shows the OAuth pages and hands the answer to the caller when a page leads to the redirect
 * address: startOauth answers through LoginParams.callback, loadWithParams through the web-login
 * callback.
 */
public class OauthWebView extends WebView {

    private static final String TAG = "OauthWebView";

    /**
     * A page that has not finished loading after this long shows the timeout view.
     */
    private static final long LOAD_TIMEOUT_MS = 15000;

    /**
     * errNo handed to the callback when the user denies the authorization.
     */
    private static final int ERROR_USER_CANCEL = -301;

    public interface TitleCallback {
        void onTitleChanged(String title);
    }

    public interface FinishCallback {
        void onFinish();
    }

    public interface OauthResultCallback {
        void onResult(String data);
    }

    public enum LifecycleEvent {
        ON_PAUSE,
        ON_RESUME
    }

    public static class LoginParams {
        public String redirectUrl;

        public OauthResultCallback callback;
    }

    /**
     * Bound to the main looper, so the timeout runs on the UI thread where WebView calls belong.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TitleCallback titleCallback;

    private FinishCallback finishCallback;

    private WebLogin.OauthCallback webLoginCallback;

    private LoginParams loginParams;

    private View noNetworkView;

    private View timeoutView;

    private ProgressBar progressBar;

    /**
     * True while the page shown was started by loadWithParams.
     */
    private boolean webLogin;

    /**
     * Posted by onPageStarted; loading stops before the overlay shows so a late page cannot cover
     * it.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopLoading();
            showView(timeoutView);
        }
    };

    public OauthWebView(Context context) {
        super(context);
        init();
    }

    public OauthWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OauthWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new OauthWebViewClient());
        setWebChromeClient(new OauthWebChromeClient());
    }

    public void setWebViewTitleCallback(TitleCallback callback) {
        this.titleCallback = callback;
    }

    public void setOnFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }

    public void setWebLoginOauthCallback(WebLogin.OauthCallback callback) {
        this.webLoginCallback = callback;
    }

    public void setBdOauthLoginParams(LoginParams params) {
        this.loginParams = params;
    }

    /**
     * The view is added hidden, as a full-size child, and only shown later by load, the timeout or
     * an error.
     */
    public void setNoNetworkView(View view) {
        noNetworkView = view;
        addOverlay(view);
    }

    public void setTimeoutView(View view) {
        timeoutView = view;
        addOverlay(view);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        // The maximum matches the 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
    }

    /**
     * Loads the authorization page; without a network the no-network view is shown instead.
     */
    public void startOauth(String url) {
        // Clearing the flag sends the redirect to LoginParams.callback instead of the web-login
        // callback.
        webLogin = false;
        load(url);
    }

    /**
     * Loads url with params appended to its query; the answer goes to the web-login callback.
     */
    public void loadWithParams(String url, Map<String, String> params) {
        webLogin = true;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        load(builder.build().toString());
    }

    /**
     * Steps back in the page history; at the first page the finish callback runs.
     */
    public void handleBack() {
        if (canGoBack()) {
            goBack();
        } else if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    public void onLifecycleChanged(LifecycleEvent event) {
        if (event == LifecycleEvent.ON_PAUSE) {
            onPause();
        } else if (event == LifecycleEvent.ON_RESUME) {
            onResume();
        }
    }

    @Override
    public void reload() {
        hideView(noNetworkView);
        hideView(timeoutView);
        // Unlike load, this skips the network check and reloads even when offline.
        super.reload();
    }

    @Override
    public void destroy() {
        // Removes the pending timeout so it never touches a destroyed view.
        handler.removeCallbacks(timeoutRunnable);
        super.destroy();
    }

    private void load(String url) {
        LogUtil.logMessage(TAG, "load " + url);
        // When offline nothing is loaded, and the timeout view keeps its current visibility.
        if (!isNetworkAvailable()) {
            showView(noNetworkView);
            return;
        }
        hideView(noNetworkView);
        hideView(timeoutView);
        loadUrl(url);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void addOverlay(View view) {
        view.setVisibility(View.GONE);
        // WebView.LayoutParams places the child at 0,0 so the overlay covers the whole page.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * True when url is the redirect address, which then ends the flow.
     */
    private boolean handleRedirect(String url) {
        if (loginParams == null || loginParams.redirectUrl == null || url == null
                || !url.startsWith(loginParams.redirectUrl)) {
            return false;
        }
        // The flow ends here, so a pending timeout must not show its view afterwards.
        handler.removeCallbacks(timeoutRunnable);
        JSONObject result = parseRedirect(url);
        // When webLogin is set but no web-login callback exists, the answer falls through to
        // LoginParams.callback.
        if (webLogin && webLoginCallback != null) {
            String error = result.optString("error", "");
            // A missing or empty error counts as success and is reported with code 0.
            if (error.isEmpty()) {
                webLoginCallback.onSuccess(new OauthResponse.Result(result, 0, ""));
            } else {
                // optInt gives 0 when errNo is absent, and the description falls back to the error
                // text.
                webLoginCallback.onFailure(new OauthResponse.Result(result,
                        result.optInt("errNo"), result.optString("error_description", error)));
            }
        } else if (loginParams.callback != null) {
            loginParams.callback.onResult(result.toString());
        }
        return true;
    }

    /**
     * Puts the query and fragment parameters of the redirect into one object; code becomes
     * authorization_code and a denied authorization becomes errNo -301.
     */
    private JSONObject parseRedirect(String url) {
        JSONObject result = new JSONObject();
        Uri uri = Uri.parse(url);
        try {
            putParams(result, uri.getEncodedQuery());
            // The fragment is read after the query, so a key present in both takes its fragment
            // value.
            putParams(result, uri.getEncodedFragment());
            // An authorization_code already sent by the server is kept rather than overwritten by
            // code.
            if (result.has("code") && !result.has("authorization_code")) {
                result.put("authorization_code", result.getString("code"));
            }
            if ("access_denied".equals(result.optString("error")) && !result.has("errNo")) {
                result.put("errNo", ERROR_USER_CANCEL);
            }
        } catch (JSONException e) {
            // On a JSON error the fields parsed so far are still returned.
            LogUtil.logError(e);
        }
        return result;
    }

    private static void putParams(JSONObject result, String encoded) throws JSONException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        // Empty pairs, as in "a=1&&b=2", are skipped, and a pair with no '=' stores an empty
        // value.
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Only the first '=' splits, so "s=a=b" stores "a=b" under s.
            int index = pair.indexOf('=');
            String key = Uri.decode(index < 0 ? pair : pair.substring(0, index));
            String value = index < 0 ? "" : Uri.decode(pair.substring(index + 1));
            result.put(key, value);
        }
    }

    private class OauthWebViewClient extends WebViewClient {

        /**
         * Returning true keeps the WebView from loading the redirect; this overload serves newer
         * systems and the next one older ones.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleRedirect(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleRedirect(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Pages started by loadUrl never pass through shouldOverrideUrlLoading, so the
            // redirect is checked again here and its loading is stopped.
            if (handleRedirect(url)) {
                view.stopLoading();
                return;
            }
            // Removing before posting keeps only one timeout pending per page.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, LOAD_TIMEOUT_MS);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            handler.removeCallbacks(timeoutRunnable);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors on images or scripts are ignored; a main-frame error shows the timeout view
            // when online and the no-network view otherwise.
            if (request.isForMainFrame()) {
                handler.removeCallbacks(timeoutRunnable);
                showView(isNetworkAvailable() ? timeoutView : noNetworkView);
            }
        }
    }

    private class OauthWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleCallback != null) {
                titleCallback.onTitleChanged(title);
            }
        }
    }
}
