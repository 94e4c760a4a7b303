package com.baidu.oauth.sdk.view;

/**
 * Web login started with OauthWebView.loadWithParams.
 */
public final class WebLogin {

    private WebLogin() {
    }

    /**
     * Receives the result of a web login when the page reaches the redirect address.
     */
    public interface OauthCallback {

        void onSuccess(OauthResponse.Result bdOauthResult);

        void onFailure(OauthResponse.Result bdOauthResult);
    }
}
