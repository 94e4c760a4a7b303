/*
 * Shared activity for the SDK's web login screens. initViews wires the title bar, an OauthWebView
 * and its no-network, timeout and progress views, and pause, resume and destroy are forwarded to
 * the web view. A subclass must set a content view containing title_back, title and oauth_webview
 * before calling initViews, since later methods use the fields it fills. System back and the web
 * view's finish both go through cancelLogin, which subclasses override to set a result.
 */
package com.baidu.oauth.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.oauth.sdk.R;
import com.baidu.oauth.sdk.auth.OauthWebView;
import com.baidu.oauth.sdk.utils.CommonUtils;
import com.baidu.oauth.sdk.utils.LogUtil;

public class BaseActivity extends Activity {

    public OauthWebView webView;

    private TextView titleView;

    private View titleBack;

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The title-bar back arrow asks the web view to handle back, unlike the system back
            // key, which cancels the login.
            webView.handleBack();
        }

    }

    /**
     * titleView is null until initViews has run.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    public void initViews() {
        titleBack = findViewById(R.id.title_back);
        titleView = (TextView) findViewById(R.id.title);
        webView = (OauthWebView) findViewById(R.id.oauth_webview);
        titleBack.setOnClickListener(new BackClickListener());

        setupNoNetworkView();
        setupTimeoutView();
        setupProgressBar();

        //设置title
        webView.setWebViewTitleCallback(new OauthWebView.TitleCallback() {
            @Override
            public void onTitleChanged(String title) {
                titleView.setText(title);
            }
        });

        webView.setOnFinishCallback(new OauthWebView.FinishCallback() {
            @Override
            public void onFinish() {
                cancelLogin();
            }
        });
    }

    @Override
    public void onBackPressed() {
        cancelLogin();
    }

    private void setupNoNetworkView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and handed to the web view, which decides when it appears; its
        // button opens the system settings screen in a new task.
        View
                noNetworkView = inflater.inflate(R.layout.layout_bd_oauth_sdk_network_unavailable, null);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            }
        };
        noNetworkView.findViewById(R.id.btn_network_settings).setOnClickListener(
                listener);
        webView.setNoNetworkView(noNetworkView);
    }

    private void setupTimeoutView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View timeoutView = (View) inflater.inflate(R.layout.layout_bd_oauth_sdk_loading_timeout,
                null);
        timeoutView.findViewById(R.id.btn_retry).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                timeoutView.setVisibility(View.INVISIBLE);
                                webView.reload();
                            }
                        });
                    }
                });
        webView.setTimeoutView(timeoutView);
    }

    private void setupProgressBar() {
        // A horizontal bar 2dp tall, pinned at 0,0 across the full width. Any failure while
        // building it is logged, and the web view then gets no progress bar.
        try {
            ProgressBar progressSpinner = new ProgressBar(this, null,
                    android.R.attr.progressBarStyleHorizontal);
            progressSpinner.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(
                    this, 2.0f), 0, 0));
            webView.setProgressBar(progressSpinner);
        } catch (Throwable e) {
            LogUtil.logError(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onLifecycleChanged(OauthWebView.LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onLifecycleChanged(OauthWebView.LifecycleEvent.ON_RESUME);
    }
    
    /**
     * The default just closes the screen with no result set; WebViewActivity overrides it to
     * report a cancellation.
     */
    public void cancelLogin() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
