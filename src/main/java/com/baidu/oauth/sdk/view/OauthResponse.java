package com.baidu.oauth.sdk.view;

import org.json.JSONObject;

/**
 * The answer that the OAuth page hands back through the redirect address.
 */
public final class OauthResponse {

    private OauthResponse() {
    }

    public static class Result {

        /**
         * The redirect parameters as sent by the server.
         */
        public final JSONObject json;

        private final int resultCode;

        private final String resultMsg;

        public Result(JSONObject json, int resultCode, String resultMsg) {
            this.json = json;
            this.resultCode = resultCode;
            this.resultMsg = resultMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }
}
