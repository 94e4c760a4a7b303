/*
 * Shows a web page inside the app. The static starters put the URL, title and optional
 * close-button flag into the Intent. initView finds the views, sets the title, applies the WebView
 * settings and registers the back callback. initData loads the URL, or an inline privacy-policy
 * placeholder when none was given. initData uses the webView field that initView assigns, so
 * initView must run first, and onDestroy stops and destroys the WebView.
 */
package com.valmera.evolvereader.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.base.BaseActivity;

import unnamed.ActivityBackCallback;
import unnamed.SystemCompatUtils;
import unnamed.WebViewEventClient;

public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_SHOW_CLOSE_BUTTON = "extra_show_close_button";

    public WebView webView;
    public ProgressBar progressBar;
    public ActivityBackCallback backPressCallback;

    public static void startWebViewActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Unlike the three-argument overload, this one also writes the close-button flag. Readers of
     * an intent built by the other overload get their own default.
     */
    public static void startWebViewActivity(Context context, String url, String title,
                                            boolean showCloseButton) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_CLOSE_BUTTON, showCloseButton);
        context.startActivity(intent);
    }

    // This class does not override onBackPressed, so this is the inherited back handling.
    public static void invokeSuperOnBackPressed(WebViewActivity activity) {
        activity.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);

        // 从Intent获取标题参数
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // An empty or missing title leaves the toolbar title as it was.
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }

        // 配置WebView设置
        WebSettings webSettings = webView.getSettings();

        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);

        // 启用内容缩放
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, the page is laid out at its viewport width and then scaled
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        // 使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Safe Browsing settings exist only from API 26 onward, hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SystemCompatUtils.enableSafeBrowsing(webSettings);
        }

        // 设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // 禁用弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        // 禁止文件访问
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);

        // 设置WebViewClient
        webView.setWebViewClient(new WebViewEventClient(this,1));
        // Registered after the WebView exists, so that the callback can act on it.
        backPressCallback = new ActivityBackCallback(this, 4);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public void initData() {
        // 获取传递的URL参数
        String url = getIntent().getStringExtra(EXTRA_URL);

        // A null or empty URL falls through to the inline page.
        if (url != null && !url.isEmpty()) {
            // 加载URL
            webView.loadUrl(url);
        } else {
            // 没有URL时显示默认页面
            webView.loadDataWithBaseURL(
                    null,
                    "<html><head><style>body{font-family: sans-serif; padding: 20px; line-height: 1.6;}</style></head>" +
                            "<body><h1>隐私政策</h1><p>这里是隐私政策内容...</p></body></html>",
                    "text/html",
                    "UTF-8",
                    null);
        }
    }

    @Override
    public void onDestroy() {
        // 清除WebView以防止内存泄漏
        if (webView != null) {
            webView.stopLoading();
            // The client was built with a reference to this activity. Clearing it before destroy
            // lets go of that reference.
            webView.setWebViewClient(null);
            webView.destroy();
        }
        // The super call comes last so that the WebView is torn down while the activity is still
        // valid.
        super.onDestroy();
    }
}
