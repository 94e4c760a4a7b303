/*
 * Builds the map of fields sent with every CommonParams request. Client, a timestamp, device model
 * and SDK version are always set; app key, package, cuid and app version are added when auth info
 * exists.
 */
package com.baidu.oauth.sdk.utils.http;

import android.os.Build;

import com.baidu.oauth.sdk.auth.AuthInfo;
import com.baidu.oauth.sdk.auth.BdOauthSdk;
import com.baidu.oauth.sdk.utils.AppUtils;
import com.baidu.oauth.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

class CommonParamsBuilder {

    private static final String TAG = "Utils";

    public static Map<String, String> buildCommonParams() {
        LogUtil.logMessage(TAG, "buildCommonParams begin");
        HashMap<String, String> params = new HashMap<String, String>();
        // 设置client字段
        params.put("client", "android");

        // Current time in milliseconds, so each built map carries a different value.
        params.put("v", String.valueOf(System.currentTimeMillis()));
        
        params.put("device", Build.MODEL);

        // 设置sdk版本字段
        params.put("sdk_version", "2.0.6.3");

        AuthInfo authInfo = BdOauthSdk.getAuthInfo();
        // Without auth info, only the four fixed fields are returned.
        if (authInfo == null) {
            return params;
        }
        params.put("app_key", authInfo.getAppKey());
        params.put("pkg", authInfo.getPackageName());
        params.put("cuid", com.baidu.android.common.util.b_2.d(authInfo.getContext()));
        params.put("app_version", AppUtils.getAppVersion(authInfo.getContext()));



        return params;
    }

}
