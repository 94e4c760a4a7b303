/*
 * Static store of shared request values. init records the creator and copies its client type and
 * channel into the public fields, while getUserAgent asks the creator again on every call. init
 * must run before requests are built, or BaseApi adds no User-Agent.
 */
package com.baidu.netdisk.network.request;

import android.os.Build;

import androidx.annotation.Keep;

import java.util.UUID;

/**
 * 网络库的公共请求参数，由init传入的RequestCommonParamsCreator生成
 */
@Keep
public class RequestCommonParams {

    public interface RequestCommonParamsCreator {
        String createUserAgent();

        String createVip();

        String createLogId();

        String createChannel();

        String createClientType();

        String createDevuid();
    }

    private static volatile RequestCommonParamsCreator sCreator;

    /**
     * Set by init from the creator.
     */
    public static volatile String clientType = "";

    public static volatile String channel = "";

    private RequestCommonParams() {
    }

    public static void init(RequestCommonParamsCreator creator) {
        sCreator = creator;
        // Read only at init, so later changes in the creator's values do not reach clientType or
        // channel.
        clientType = creator.createClientType();
        channel = creator.createChannel();
    }

    /**
     * Empty until init has been called.
     */
    public static String getUserAgent() {
        return sCreator == null ? "" : sCreator.createUserAgent();
    }

    public static String getAndroidBuildModel() {
        return Build.MODEL;
    }

    public static String getAndroidBuildRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A new random id on every call.
     */
    public static String getDefaultLogId() {
        // Example: 123e4567-e89b-12d3-a456-426614174000 becomes the same 32 hex characters with no
        // dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
