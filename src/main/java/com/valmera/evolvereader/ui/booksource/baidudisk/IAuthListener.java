package com.valmera.evolvereader.ui.booksource.baidudisk;

/**
 * 授权回调接口
 */
public interface IAuthListener {
    /**
     * 授权成功回调
     * @param accessToken access token
     * @param refreshToken refresh token
     */
    void onSuccess(String accessToken, String refreshToken);

    /**
     * 授权失败回调
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onFail(String errorCode, String errorMessage);

}
