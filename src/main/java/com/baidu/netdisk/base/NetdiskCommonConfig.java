/*
 * Sets up process-wide settings for the network and upload code once, at startup. init writes the
 * package name, PCS app id and push app id into AppCommon, initializes AppCommon with the stored
 * first-launch time, and registers NetDiskRequestParamsCreator with RequestCommonParams last. Code
 * that reads these AppCommon values or sends requests depends on init having run first. The public
 * static fields are shared, mutable settings.
 */
package com.baidu.netdisk.base;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.netdisk.config.GlobalConfig;
import com.baidu.netdisk.kernel.architecture.AppCommon;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.network.request.RequestCommonParams;

public final class NetdiskCommonConfig {
    private static final String TAG = "NetdiskCommonConfig";

    public static String productName = "netdisk";
    public static String configVersion = "1";
    public static String signatureKey = "YOUR_SIGNATURE_KEY";

    private static boolean initialized = false;

    /**
     * 初始化公共配置
     *
     * @param context Android 系统的上下文
     * @param isDebug 为 true 且尚未记录首次启动时间时，记录当前时间
     * @param appId   PCS app id
     */
    public static void init(Context context, boolean isDebug, String appId) {
        NetDiskLog.i(TAG, "NetdiskCommonConfig init appId=" + appId);
        // Java networking reads this property, so setting it here, before any request, keeps
        // address lookups preferring IPv4.
        System.setProperty("java.net.preferIPv6Addresses", "false");

        String packageName = context.getPackageName();
        // An empty package name, or the literal "android", leaves the existing
        // AppCommon.PACKAGE_NAME in place.
        if (!TextUtils.isEmpty(packageName) && !"android".equals(packageName)) {
            AppCommon.PACKAGE_NAME = packageName;
        }

        new SearchHistoryClickListener().init(context);

        AppCommon.PCS_APP_ID = appId;
        AppCommon.PUSH_APPID = "YOUR_PUSH_APP_ID";

        // This must be computed before AppCommon.init, which receives it. It is -1 when no
        // first-launch time has been stored.
        long firstLaunchTime = getFirstLaunchTime(isDebug);
        AppCommon.init(context, "1523a", firstLaunchTime);
        NetDiskLog.i(TAG, "【Upload-SDK】 CHANNEL_NUM = " + AppCommon.CHANNEL_NUM);
        NetDiskLog.d(TAG, "【Upload-SDK】 PACKAGE_NAME：" + AppCommon.PACKAGE_NAME);
        // 初始化上传 SDK 网络库需要的一些请求参数，比如:User-Agent、vip 等
        RequestCommonParams.init(new NetDiskRequestParamsCreator());
    }

    /**
     * The method writes a value only on debug runs when the key is absent. Otherwise it just reads
     * the key, returning -1 when nothing was ever stored.
     */
    private static long getFirstLaunchTime(boolean isDebug) {
        // 首次启动时间，秒级
        GlobalConfig config = GlobalConfig.getInstance();

        // 尚未记录首次启动时间且 isDebug 为 true 时，记录当前时间戳
        if (!config.has("first_launch_time") && isDebug) {
            // Stored in seconds: 1700000000123 ms divided by 1000 gives 1700000000.
            config.putLong("first_launch_time", System.currentTimeMillis() / 1000);
            config.asyncCommit();
        }
        return config.getLong("first_launch_time", -1);
    }
}
