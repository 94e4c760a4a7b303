/*
 * Hosts a Baidu Netdisk book-source screen that switches between loading, book list, empty or
 * error, login home and web authorization panels by toggling layouts in one inflated binding, with
 * each show method leaving exactly one panel visible. showLogin reveals the web panel and starts
 * an OAuth token-response flow: a fresh random state goes into the authorize URL, which is loaded
 * in the embedded WebView with a WebViewEventClient attached. Failures reach the host through
 * notifyAuthFailed and the registered IAuthListener, while login and retry click handlers are
 * supplied from outside.
 */
package com.valmera.evolvereader.ui.booksource.baidudisk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.valmera.evolvereader.booksource.BaseView;
import com.valmera.evolvereader.databinding.ViewBooksourceBaiduBinding;

import java.util.UUID;

import unnamed.MiscUtils;
import unnamed.WebViewEventClient;

public class BaiduBookSourceView extends BaseView {

    public static final String TAG = "BaiduBookSourceView";
    /**
     * Created in every constructor through inflateBinding, so it is non-null for any public method
     * called after construction.
     */
    public ViewBooksourceBaiduBinding binding;
    /**
     * Stays null until setAuthListener is called; notifyAuthFailed then only logs.
     */
    public IAuthListener authListener;

    // Baidu Netdisk OAuth 2.0 parameters
    public String authUrl;
    /**
     * Replaced by a new random UUID on each startAuthorization call, so only the most recently
     * loaded URL carries the current value.
     */
    public String state;

    public BaiduBookSourceView(Context context) {
        super(context);
        inflateBinding(context);
    }

    public BaiduBookSourceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateBinding(context);
    }

    public BaiduBookSourceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding(context);
    }

    public BaiduBookSourceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateBinding(context);
    }

    @Override
    public void onDestroyView() {

    }

    public final void inflateBinding(Context context) {
        // Inflated without a parent and then attached by addView, which makes the layout root a
        // child of this view.
        binding = ViewBooksourceBaiduBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
    }

    /**
     * 生成授权地址并在WebView中加载
     */
    public final void startAuthorization() {
        // A new value is made on every call, so calling showLogin twice discards the first state.
        state = UUID.randomUUID().toString();

        // Connect授权地址，获取授权页，scope参数传想要获取的权限
        String authUrl = MiscUtils.appendTwo(
                new StringBuilder("https://openapi.baidu.com/oauth/2.0/authorize?response_type=token&client_id=YOUR_BAIDU_CLIENT_ID&redirect_uri=https://openapi.baidu.com/oauth/2.0/login_success&scope=basic,netdisk&state="),
                state,
                "&display=mobile&qrcode=1"
        );

        Log.d(TAG, "Authorization URL: " + authUrl);
        // The local variable of the same name shadows this field, so the field is set here
        // explicitly to keep the last built URL.
        this.authUrl = authUrl;
        setupWebView(authUrl);
    }

    /**
     * 设置WebView
     * @param url 授权地址
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(String url) {
        WebSettings webSettings = binding.webView.getSettings();
        // Enabled together with DOM storage for the authorize page loaded below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Makes the WebView fetch the authorize page from the network rather than from its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Attached before loadUrl so the client receives events from the first navigation.
        binding.webView.setWebViewClient(new WebViewEventClient(this, 0));

        binding.webView.loadUrl(url);
    }



    public final void notifyAuthFailed(String errorCode, String message) {
        Log.e(TAG, "Authentication failed: " + errorCode + " - " + message);
        // With no listener registered, a failure is only written to the log.
        if (authListener != null) {
            authListener.onFail(errorCode, message);
        }
    }

    /******************************** 以下是暴露的api *******************************/

    public ViewBooksourceBaiduBinding getBinding() {
        return binding;
    }

    public void setAuthListener(IAuthListener listener) {
        this.authListener = listener;
    }

    public void setLoginListener(View.OnClickListener listener) {
        binding.loginButton.setOnClickListener(listener);
    }

    public void setRetryListener(View.OnClickListener listener) {
        binding.retryButton.setOnClickListener(listener);
    }


    public void showLoading() {
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.loadingLayout.setVisibility(VISIBLE);
        binding.emptyLayout.setVisibility(GONE);
        binding.loginLayout.setVisibility(GONE);
        binding.webViewLayout.setVisibility(GONE);
    }

    public void showBookList() {
        binding.swipeRefreshLayout.setVisibility(VISIBLE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(GONE);
        // Retry visibility is set only here, in showEmpty and in showError; loading, login and
        // home leave it as the last of these set it.
        binding.retryButton.setVisibility(GONE);
        binding.loginLayout.setVisibility(GONE);
        binding.webViewLayout.setVisibility(GONE);
    }

    public void showEmpty() {
        // Defaults to offering retry, so the no-argument form shows the retry button.
        showEmpty(true);
    }

    public void showEmpty(boolean retryAvailable) {
        binding.tvEmptyTitle.setText("暂无书籍");
        binding.tvEmptyDesc.setText("当前书源没有可展示的 EPUB 书籍");
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(VISIBLE);
        binding.retryButton.setVisibility(retryAvailable ? VISIBLE : GONE);
        binding.loginLayout.setVisibility(GONE);
        binding.webViewLayout.setVisibility(GONE);
    }

    public void showError(String errorMessage) {
        binding.tvEmptyTitle.setText("加载失败");
        // Covers both null and empty messages, falling back to a generic network hint.
        if (TextUtils.isEmpty(errorMessage)) {
            binding.tvEmptyDesc.setText("网络异常，请检查连接后重试");
        } else {
            binding.tvEmptyDesc.setText(errorMessage);
        }
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(VISIBLE);
        binding.retryButton.setVisibility(VISIBLE);
        binding.loginLayout.setVisibility(GONE);
        binding.webViewLayout.setVisibility(GONE);
    }

    public void showLogin() {
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(GONE);
        // Despite the method name, the login panel is hidden and the WebView panel is shown
        // instead.
        binding.loginLayout.setVisibility(GONE);
        binding.webViewLayout.setVisibility(VISIBLE);
        // Runs after the panels are switched, so the WebView is already visible when the authorize
        // page starts loading, and each call reloads it with a new state.
        startAuthorization();
    }

    public void showHome() {
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.loadingLayout.setVisibility(GONE);
        binding.emptyLayout.setVisibility(GONE);
        // This is the only state that shows the login panel.
        binding.loginLayout.setVisibility(VISIBLE);
        binding.webViewLayout.setVisibility(GONE);
    }
}
