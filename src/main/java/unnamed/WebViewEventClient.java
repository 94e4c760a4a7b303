/*
 * Acts as the WebViewClient for two hosts, chosen by mode: mode 0 drives an OAuth login page
 * inside a view that receives the token, and mode 1 serves a general in-app browser activity. In
 * mode 0 it watches for the login-success redirect and reads the token or error from the URL
 * fragment. It checks the returned state against the one the view holds, then reports success to
 * the view's authListener or failure through notifyAuthFailed. On network failures it replaces the
 * page with an offline page whose retry link comes back through shouldOverrideUrlLoading. In mode
 * 1 it toggles the activity's progress bar, keeps navigation inside the WebView, and shows an
 * error page with a reload button when the main frame fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceView;
import com.valmera.evolvereader.ui.booksource.baidudisk.IAuthListener;
import com.valmera.evolvereader.ui.webview.WebViewActivity;

public final class WebViewEventClient extends WebViewClient {
    /**
     * 0 selects the login-view behaviour and 1 the activity behaviour. Other values act like 1 in
     * onPageFinished and in the request-based onReceivedError, but like the base client everywhere
     * else.
     */
    public final int mode;
    /**
     * Each mode casts this to its own host type, so a host of the wrong type for its mode fails
     * with ClassCastException at the first cast.
     */
    public final KeyEvent.Callback host;

    public WebViewEventClient(KeyEvent.Callback host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        switch (this.mode) {
            case 0:
                super.onPageStarted(webView, url, bitmap);
                return;
            case 1:
                // The progress bar is shown at each page start and hidden in onPageFinished or on
                // a main-frame error.
                super.onPageStarted(webView, url, bitmap);
                ((WebViewActivity) this.host).progressBar.setVisibility(View.VISIBLE);
                return;
            default:
                super.onPageStarted(webView, url, bitmap);
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                super.onPageFinished(webView, url);
                Log.d("BaiduBookSourceView", "Page finished loading: " + url);
                // An OAuth error carried in the query, for example
                // ?error=access_denied&error_description=..., is reported from the query
                // parameters; a parameter missing from the query comes through as null.
                if (url.contains("error=")) {
                    Log.e("BaiduBookSourceView", "Error in page URL: " + url);
                    BaiduBookSourceView binder = (BaiduBookSourceView) this.host;
                    Uri parsedUrl = Uri.parse(url);
                    binder.notifyAuthFailed(parsedUrl.getQueryParameter("error"), parsedUrl.getQueryParameter("error_description"));
                    return;
                }
                return;
            // Any mode other than 0 takes this branch and hides the activity's progress bar.
            case 1:
            default:
                super.onPageFinished(webView, url);
                ((WebViewActivity) this.host).progressBar.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        switch (this.mode) {
            case 0:
                // The base class passes the request's URL on to the String overload below, so mode
                // 0 handling lives there.
                return super.shouldOverrideUrlLoading(webView, request);
            case 1:
                // Loads the requested URL in this WebView itself and returns true, so the WebView
                // does not also handle the navigation.
                webView.loadUrl(request.getUrl().toString());
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, request);
        }
    }

    /**
     * In mode 0, returns true for URLs consumed here and false for URLs the WebView should load as
     * usual.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                BaiduBookSourceView binder = (BaiduBookSourceView) this.host;
                // The fragment may carry the access token, so it is left out of the logs
                Log.d("BaiduBookSourceView", "Loading URL: " + url.split("#")[0]);
                // The retry link on the offline page lands here. It restarts authorization when no
                // auth URL has been saved, otherwise reloads the saved one, and returns true so
                // the WebView never tries to open the custom scheme.
                if ("evolvereader://baidu-login-retry".equals(url)) {
                    if (binder.authUrl == null || binder.authUrl.length() == 0) {
                        binder.startAuthorization();
                    } else {
                        binder.binding.webView.stopLoading();
                        binder.binding.webView.loadUrl(binder.authUrl);
                    }
                    return true;
                } else if (!url.startsWith("https://openapi.baidu.com/oauth/2.0/login_success")) {
                    return false;
                } else {
                    Log.d("BaiduBookSourceView", "Redirect URL detected: " + url.split("#")[0]);
                    Uri parsedUrl = Uri.parse(url);
                    String fragment = parsedUrl.getFragment();
                    // The token, error and state come in the fragment; without a fragment nothing
                    // is reported, but the redirect is still consumed.
                    if (fragment != null) {
                        Log.d("BaiduBookSourceView", "Fragment received");
                        String state = null;
                        String accessToken = null;
                        String error = null;
                        String expiresIn = null;
                        String errorDescription = null;
                        // Parses key=value pairs split on & and =; for example,
                        // access_token=abc&expires_in=3600&state=s1 yields token abc, expiry 3600
                        // and state s1. Values are kept as written, with no URL decoding. A pair
                        // with no value or with a second = is skipped, so state= reads as null,
                        // and a repeated key keeps its last value.
                        for (String pair : fragment.split("&")) {
                            String[] keyValue = pair.split("=");
                            if (keyValue.length == 2) {
                                switch (keyValue[0]) {
                                    case "access_token":
                                        accessToken = keyValue[1];
                                        break;
                                    case "expires_in":
                                        expiresIn = keyValue[1];
                                        break;
                                    case "error_description":
                                        errorDescription = keyValue[1];
                                        break;
                                    case "error":
                                        error = keyValue[1];
                                        break;
                                    case "state":
                                        state = keyValue[1];
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // The state check comes first, so a mismatch fails even when a token is
                        // present; after that, a token wins over an error if both appear.
                        // binder.state.equals(null) is false, so a fragment without a state also
                        // fails here.
                        if (!binder.state.equals(state)) {
                            Log.e("BaiduBookSourceView",
                                    "State parameter mismatch, possible CSRF attack. Expected: " + binder.state + ", Got: " + state);
                            binder.notifyAuthFailed("state_mismatch", "State parameter mismatch");
                        } else if (accessToken != null) {
                            Log.i("BaiduBookSourceView", "Access token received");
                            Log.i("BaiduBookSourceView", "Token expires in: " + expiresIn + " seconds");
                            Log.i("BaiduBookSourceView", "Access token successfully received");
                            // expiresIn is passed on as the raw string and is null if the fragment
                            // lacked it.
                            IAuthListener listener = binder.authListener;
                            // With no listener set, the token is dropped without any report.
                            if (listener != null) {
                                listener.onSuccess(accessToken, expiresIn);
                            }
                        } else if (error != null) {
                            Log.e("BaiduBookSourceView", "Auth error: " + error + " - " + errorDescription);
                            binder.notifyAuthFailed(error, errorDescription);
                        } else {
                            Log.e("BaiduBookSourceView", "No access token or error found in fragment");
                            binder.notifyAuthFailed("unknown", "No access token received");
                        }
                    } else {
                        Log.e("BaiduBookSourceView", "No fragment found in redirect URL");
                    }
                    // Returning true keeps the WebView from loading the redirect URL itself,
                    // whether or not a result was reported.
                    return true;
                }
            case 1:
                return super.shouldOverrideUrlLoading(webView, url);
            default:
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * The int-code error callback; in mode 0 it applies the same offline-page rule as the
     * request-based overload below.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            case 0:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Only -2, -6 and -8, the WebViewClient host-lookup, connect and timeout codes,
                // get the offline page; other errors leave the failed page in place.
                if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                    // The offline page is loaded with a null base URL, and its retry button links
                    // to the retry URL handled in shouldOverrideUrlLoading.
                    Log.e("BaiduBookSourceView", "WebView网络错误: " + errorCode + " - " + description);
                    ((BaiduBookSourceView) this.host).binding.webView
                            .loadDataWithBaseURL(null, "<!DOCTYPE html>\n<html>\n<head>\n    <meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n    <style>\n        body {\n            font-family: 'Segoe UI', Roboto, 'Helvetica Neue', Arial, sans-serif;\n            margin: 0;\n            padding: 20px;\n            display: flex;\n            flex-direction: column;\n            justify-content: center;\n            align-items: center;\n            min-height: 100vh;\n            background-color: #f5f5f5;\n            text-align: center;\n            color: #333;\n        }\n        .error-icon {\n            font-size: 64px;\n            margin-bottom: 20px;\n            color: #ff6b6b;\n        }\n        .error-title {\n            font-size: 24px;\n            font-weight: bold;\n            margin-bottom: 10px;\n            color: #333;\n        }\n        .error-message {\n            font-size: 16px;\n            margin-bottom: 30px;\n            color: #666;\n            line-height: 1.5;\n        }\n        .retry-button {\n            background-color: #4CAF50;\n            color: white;\n            border: none;\n            padding: 12px 24px;\n            font-size: 16px;\n            border-radius: 8px;\n            cursor: pointer;\n            transition: background-color 0.3s;\n            text-decoration: none;\n            display: inline-block;\n        }\n        .retry-button:hover {\n            background-color: #45a049;\n        }\n        .network-tips {\n            margin-top: 30px;\n            font-size: 14px;\n            color: #888;\n            text-align: left;\n            max-width: 300px;\n        }\n        .network-tips ul {\n            padding-left: 20px;\n        }\n        .network-tips li {\n            margin-bottom: 8px;\n        }\n    </style>\n</head>\n<body>\n    <div class=\"error-icon\">📶</div>\n    <h1 class=\"error-title\">网络连接失败</h1>\n    <p class=\"error-message\">无法连接到百度登录服务器，请检查您的网络设置</p>\n    <a href=\"evolvereader://baidu-login-retry\" class=\"retry-button\">重试连接</a>\n    \n    <div class=\"network-tips\">\n        <h3>网络问题排查：</h3>\n        <ul>\n            <li>检查Wi-Fi或移动数据是否开启</li>\n            <li>尝试切换网络连接</li>\n            <li>检查是否使用了代理或VPN</li>\n            <li>重启路由器或设备</li>\n        </ul>\n    </div>\n    \n    <script>\n    </script>\n</body>\n</html>", "text/html",
                                    "UTF-8", null);
                    return;
                }
                return;
            case 1:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        switch (this.mode) {
            case 0:
                super.onReceivedError(webView, request, error);
                // Only main-frame failures swap the page; a failed image or script leaves the
                // current page as it is.
                if (request.isForMainFrame()) {
                    int errorCode = error.getErrorCode();
                    String errorMessage = error.getDescription().toString();
                    if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                        Log.e("BaiduBookSourceView", "WebView网络错误: " + errorCode + " - " + errorMessage);
                        ((BaiduBookSourceView) this.host).binding.webView
                                .loadDataWithBaseURL(null, "<!DOCTYPE html>\n<html>\n<head>\n    <meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n    <style>\n        body {\n            font-family: 'Segoe UI', Roboto, 'Helvetica Neue', Arial, sans-serif;\n            margin: 0;\n            padding: 20px;\n            display: flex;\n            flex-direction: column;\n            justify-content: center;\n            align-items: center;\n            min-height: 100vh;\n            background-color: #f5f5f5;\n            text-align: center;\n            color: #333;\n        }\n        .error-icon {\n            font-size: 64px;\n            margin-bottom: 20px;\n            color: #ff6b6b;\n        }\n        .error-title {\n            font-size: 24px;\n            font-weight: bold;\n            margin-bottom: 10px;\n            color: #333;\n        }\n        .error-message {\n            font-size: 16px;\n            margin-bottom: 30px;\n            color: #666;\n            line-height: 1.5;\n        }\n        .retry-button {\n            background-color: #4CAF50;\n            color: white;\n            border: none;\n            padding: 12px 24px;\n            font-size: 16px;\n            border-radius: 8px;\n            cursor: pointer;\n            transition: background-color 0.3s;\n            text-decoration: none;\n            display: inline-block;\n        }\n        .retry-button:hover {\n            background-color: #45a049;\n        }\n        .network-tips {\n            margin-top: 30px;\n            font-size: 14px;\n            color: #888;\n            text-align: left;\n            max-width: 300px;\n        }\n        .network-tips ul {\n            padding-left: 20px;\n        }\n        .network-tips li {\n            margin-bottom: 8px;\n        }\n    </style>\n</head>\n<body>\n    <div class=\"error-icon\">📶</div>\n    <h1 class=\"error-title\">网络连接失败</h1>\n    <p class=\"error-message\">无法连接到百度登录服务器，请检查您的网络设置</p>\n    <a href=\"evolvereader://baidu-login-retry\" class=\"retry-button\">重试连接</a>\n    \n    <div class=\"network-tips\">\n        <h3>网络问题排查：</h3>\n        <ul>\n            <li>检查Wi-Fi或移动数据是否开启</li>\n            <li>尝试切换网络连接</li>\n            <li>检查是否使用了代理或VPN</li>\n            <li>重启路由器或设备</li>\n        </ul>\n    </div>\n    \n    <script>\n    </script>\n</body>\n</html>", "text/html",
                                        "UTF-8", null);
                        return;
                    }
                    return;
                }
                return;
            case 1:
            default:
                super.onReceivedError(webView, request, error);
                // Subresource failures are ignored, so one broken asset does not replace the whole
                // page.
                if (!request.isForMainFrame()) {
                    return;
                }
                WebViewActivity activity = (WebViewActivity) this.host;
                // The load has ended, so the progress bar is hidden here as well.
                activity.progressBar.setVisibility(View.GONE);
                // The same message appears in a short toast (duration 0) and in the error page.
                String errorMsg = "加载失败: " + String.valueOf(error.getDescription());
                Toast.makeText(activity, errorMsg, 0).show();
                // The failed URL goes into the button's data-url attribute, escaped with
                // TextUtils.htmlEncode so quotes in it cannot close the single-quoted attribute;
                // clicking the button sets location.href to that URL to retry.
                activity.webView.loadDataWithBaseURL(null, "<html><body style='text-align:center; padding:50px;'><h3>加载失败</h3><p>" + errorMsg + "</p><button data-url='" + TextUtils.htmlEncode(request.getUrl().toString()) + "' onclick='location.href=this.dataset.url' style='padding:10px 20px; margin:10px;'>重新加载</button></body></html>", "text/html", "UTF-8", null);
                return;
        }
    }
}
