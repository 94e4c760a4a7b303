/*
 * Base request callback whose hooks all do nothing by default; onSuccess forwards the status and
 * body to onResult and drops the headers.
 */
package com.baidu.oauth.sdk.utils.http;

import android.os.Looper;

import java.util.HashMap;

public class HttpCallback {
    /**
     * Set only by the boolean constructor; the other constructors ignore their argument and leave
     * it false. AuthHttpClient passes it to each request handler.
     */
    public boolean enabled;

    public HttpCallback(boolean enabled){
        this.enabled = enabled;
    }

    public HttpCallback(String hello){
    }

    public HttpCallback(){
    }

    public HttpCallback(Looper looper){
    }
    
    /**
     * http回调，请求初始化
     */
    public void onStart(){
    }
    
    /**
     * http回调，http请求结果为成功状态
     */
    public void onSuccess(int statusCode, String responseBody, HashMap<String, String> headers){
        onResult(statusCode, responseBody);
    }

    /**
     * http回调，http请求结果
     */
    public void onResult(int statusCode, String responseBody) {

    }
    
    /**
     * http回调，请求出错
     */
    public void onError(Throwable throwable, int statusCode, String error){
    }
    
    /**
     * http回调，请求结束
     */
    public void onFinish(){
    }

    public boolean getEnabled(){
        return enabled;
    }
}
