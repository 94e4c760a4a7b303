/*
 * Converts dip to pixels and builds the result Intent of an OAuth flow. Both public builders call
 * one private builder, which puts a JSON string holding the code, plus the message when one is
 * given, under a single extra key.
 */
package com.baidu.oauth.sdk.utils;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    private static final String EXTRA_OAUTH_RESULT_JSON = "extra_oauth_result_json";

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10.3 dip at density 1.5
        // gives 15.45 + 0.5 = 15.95, so 15.
        return (int) (dip * density + 0.5f);
    }

    /**
     * The result JSON holds only the code, e.g. {"code":-205}.
     */
    public static Intent createResultIntent(int resultCode) {
        return createResultIntent(resultCode, null);
    }

    /**
     * The result JSON holds the code and the message, e.g. {"code":-201,"msg":"..."}.
     */
    public static Intent createMessageResultIntent(int resultCode, String resultMsg) {
        return createResultIntent(resultCode, resultMsg);
    }

    private static Intent createResultIntent(int resultCode, String resultMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", resultCode);
            if (resultMsg != null) {
                jsonObject.put("msg", resultMsg);
            }
        } catch (JSONException e) {
            // A failed put is only logged; the intent still carries whatever JSON was built.
            LogUtil.logError(e);
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OAUTH_RESULT_JSON, jsonObject.toString());
        return intent;
    }
}
