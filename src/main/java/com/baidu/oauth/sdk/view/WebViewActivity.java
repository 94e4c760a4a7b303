/*
 * Runs the web OAuth flow in BaseActivity's web view and returns the outcome to the caller through
 * setResult. The result is either a JSON string under extra_oauth_result_json or an intent from
 * CommonUtils. onCreate sets the layout, then initViews reads the redirect URL, QR code URL,
 * scope, start URL and guide type from the launching intent. Guide type 1 opens the QR code URL
 * with fixed parameters, and any other value starts OAuth at the start URL. Every path that
 * decides a result calls finish, except the errNo 80103 and 80104 branch, which reloads the QR
 * code URL.
 */
package com.baidu.oauth.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.oauth.sdk.R;
import com.baidu.oauth.sdk.auth.OauthWebView;
import com.baidu.oauth.sdk.utils.CommonUtils;
import com.baidu.oauth.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

    private static final String TAG = "WebViewActivity";
    private static final String EXTRA_OAUTH_RESULT_JSON = "extra_oauth_result_json";
    private static final int ERROR_UNKNOWN_RESULT = -201;
    private static final int ERROR_CANCELLED = -205;

    /**
     * Builds an intent whose extra is a JSON object holding only the code, for example
     * {"code":-205}.
     */
    private Intent buildResultIntent(int resultCode) {
        Intent intent = new Intent();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", resultCode);
        } catch (JSONException e) {
            LogUtil.logError(e);
        }
        intent.putExtra(WebViewActivity.EXTRA_OAUTH_RESULT_JSON, jsonObject.toString());
        return intent;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        // Runs first so that webView and the title view are set before use.
        super.initViews();
        setTitle("\u767e\u5ea6");
        String redirectUrl = getIntent().getStringExtra("extra_redirect_url");
        String qrCodeUrl = getIntent().getStringExtra("extra_qr_code_url");
        String scope = getIntent().getStringExtra("extra_scope");

        webView.setWebLoginOauthCallback(new WebLogin.OauthCallback() {
            // Failure from the web login callback: the result code and message go back with
            // RESULT_CANCELED.
            @Override
            public void onFailure(OauthResponse.Result bdOauthResult) {
                Intent resultIntent = CommonUtils.createMessageResultIntent(bdOauthResult.getResultCode(),
                        bdOauthResult.getResultMsg());
                setResult(Activity.RESULT_CANCELED, resultIntent);
                finish();
            }

            @Override
            public void onSuccess(OauthResponse.Result bdOauthResult) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(EXTRA_OAUTH_RESULT_JSON, bdOauthResult.json.toString());
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });

        OauthWebView.OauthResultCallback callback = new OauthWebView.OauthResultCallback() {
            @Override
            public void onResult(String data) {
                LogUtil.log(getTag(), new Object[]{"the url of BdOauthWebCallback is " + data});
                Intent resultIntent = new Intent();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt gives 0 when errNo is missing or not numeric, so such data is treated
                    // as a success.
                    int errno = jsonObject.optInt("errNo");
                    if (errno == -301) {
                        // 用户取消
                        setResult(Activity.RESULT_CANCELED,
                                buildResultIntent(ERROR_CANCELLED));
                        finish();
                        return;
                    } else if (errno == 80103 || errno == 80104) {
                        LogUtil.log(getTag(), new Object[]{"oauth_sso_hash is old, just need generate a new value"});
                        Map<String, String> extraParams = new HashMap<String, String>();
                        extraParams.put("client", "android");
                        extraParams.put("clientfrom", "native");
                        extraParams.put("suppcheck", "1");
                        extraParams.put("oauth_redirect_uri", redirectUrl);
                        extraParams.put("getauthorizationcode", "1");
                        webView.loadWithParams(qrCodeUrl, extraParams);
                        return;
                    } else {
                        // Maps server field names to the result keys; optString gives an empty
                        // string for missing fields. Example: {"errNo":0,"access_token":"t"}
                        // yields accessToken t and empty openid, expiresIn, code and state. Scope
                        // comes from the intent, and the key is dropped when that extra is absent.
                        JSONObject oauthResult = new JSONObject();
                        oauthResult.put("accessToken", jsonObject.optString("access_token"));
                        oauthResult.put("openid", jsonObject.optString("openid"));
                        oauthResult.put("expiresIn", jsonObject.optString("expires_in"));
                        oauthResult.put("scope", scope);
                        oauthResult.put("code", jsonObject.optString("authorization_code"));
                        oauthResult.put("state", jsonObject.optString("state"));
                        resultIntent.putExtra(EXTRA_OAUTH_RESULT_JSON, oauthResult.toString());
                        setResult(Activity.RESULT_OK, resultIntent);
                    }
                } catch (JSONException e) {
                    LogUtil.logError(e);
                    setResult(Activity.RESULT_CANCELED,
                            buildResultIntent(ERROR_UNKNOWN_RESULT));
                }
                finish();
            }
        };

        OauthWebView.LoginParams loginParams = new OauthWebView.LoginParams();
        loginParams.redirectUrl = redirectUrl;
        loginParams.callback = callback;
        webView.setBdOauthLoginParams(loginParams);

        String url = getIntent().getStringExtra("extra_oauth_state");
        // extra_guid_type defaults to 0, which takes the startOauth branch.
        int guideType = getIntent().getIntExtra("extra_guid_type", 0);
        if (guideType == 1) {
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("client", "android");
            extraParams.put("clientfrom", "native");
            extraParams.put("suppcheck", "1");
            extraParams.put("oauth_redirect_uri", redirectUrl);
            extraParams.put("getauthorizationcode", "1");
            webView.loadWithParams(qrCodeUrl, extraParams);
        } else {
            webView.startOauth(url);
        }
    }

    private void initLayout() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout cannot be inflated, the activity returns RESULT_CANCELED with -201 and
        // finishes before initViews runs.
        try {
            setContentView(R.layout.layout_bd_oauth_sdk_webview_with_title);
        } catch (Throwable e) {
            setResult(Activity.RESULT_CANCELED, CommonUtils
                    .createResultIntent(ERROR_UNKNOWN_RESULT));
            finish();
            return;
        }
        initLayout();
        initViews();

    }

    @Override
    public void cancelLogin() {
        setResult(Activity.RESULT_CANCELED, CommonUtils.createResultIntent(ERROR_CANCELLED));
        finish();
    }
}
