/*
 * Supplies the common request parameters that RequestCommonParams asks for through its creator
 * interface: user agent, member level, log id, channel, client type and device id. Each value is
 * built again on every call from AppCommon fields, Build properties and the current account's
 * level, so later changes to those values appear in later requests. NetdiskCommonConfig.init
 * registers an instance of this class.
 */
package com.baidu.netdisk.base;

import android.os.Build;

import androidx.annotation.Keep;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.kernel.architecture.AppCommon;
import com.baidu.netdisk.network.request.RequestCommonParams;

@Keep
public class NetDiskRequestParamsCreator implements RequestCommonParams.RequestCommonParamsCreator {
    private static final String NETDISK_CLIENT_TYPE = "29";

    private static String getUserAgent() {
        // Fields are joined with a semicolon after each one, including the last. For example,
        // version "1.0", model "Pixel" and release "13" give
        // "APaaS;1.0;Pixel;android-android;13;netdisk;".
        StringBuilder str = new StringBuilder();
        str.append("APaaS;");
        str.append(AppCommon.versionDefined).append(";")
                // | 制式
                .append(RequestCommonParams.getAndroidBuildModel())
                .append(";")
                // | 操作系统名称
                .append("android-android;")
                // | 操作系统的版本
                .append(RequestCommonParams.getAndroidBuildRelease()).append(";")
                .append("netdisk;");
        return str.toString();
    }

    @Override
    public String createUserAgent() {
        return getUserAgent();
    }

    /**
     * The account level is read fresh on each call and turned into its decimal string.
     */
    @Override
    public String createVip() {
        // 会员等级
        return String.valueOf(AccountUtils.getInstance().getLevel());
    }

    @Override
    public String createLogId() {
        return RequestCommonParams.getDefaultLogId();
    }

    @Override
    public String createChannel() {
        // The parts are joined with underscores, for example
        // "android_13_Pixel_bd-netdisk-shoubai_" followed by the channel number.
        return "android" + "_" + Build.VERSION.RELEASE + "_"
                + Build.MODEL + "_bd-netdisk-shoubai_"
                + AppCommon.CHANNEL_NUM;
    }

    @Override
    public String createClientType() {
        return NETDISK_CLIENT_TYPE;
    }

    @Override
    public String createDevuid() {
        return "";
    }

}
