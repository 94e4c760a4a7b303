/*
 * Holds app-wide identity values (package name, channel number, first launch time, version name
 * and version code) as static fields, plus fixed config keys and default channel strings. The
 * fields keep their defaults until init runs. init first reads version data from the package
 * manager and then stores the package name, channel number and first launch time it was given.
 */
package com.baidu.netdisk.kernel.architecture;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

@Keep
public class AppCommon {

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static members.
     */
    private AppCommon() {
    }

    /**
     * TAG 标签
     */
    private static final String TAG = "AppCommon";

    /**
     * 包名
     */
    public static volatile String PACKAGE_NAME;

    /**
     * Set only by init, from the caller's value; no unit is imposed here.
     */
    public static volatile long FIRST_LAUNCH_TIME;

    /**
     * 统一通道号
     */
    public static volatile String CHANNEL_NUM;

    /**
     * This is the fallback version name; getAppVersionInfo replaces it with the installed
     * package's versionName when that is non-empty.
     */
    public static String versionDefined = "2.10.2";

    /**
     * VersionCode
     */
    public static int VERSION_CODE;

    public static final String SHARED_GLOBAL_CONFIG = "SharedGlobalConfig";

    public static final String CHANNEL_COPY = "channel_copy";

    public static final String IS_NEED_UPLOAD_STATISTICS = "is_need_upload_statistics";

    public static final String IS_STATISTICS_UPLOAD_ERROR = "statistics_upload_error";

    public static final String DEFAULT_HUAWEI_CHANNEL = "1001192h";

    public static final String IS_MUTIL_FIELD_NEED_UPLOAD_STATISTICS = "is_need_upload_mutil_field_statistics";

    public static final String IS_MUTIL_FIELD_STATISTICS_UPLOAD_ERROR = "mutil_field_statistics_upload_error";

    public static final String DEFAULT_VIVO_CHANNEL = "1001190i";

    public static final String DEFAULT_GOOGLE_CHANNEL = "1001540o";

    public static final String WEBVIEW_INTERFACE_NAME = "netdisk";

    public static final int MAX_FILENAME_LINES = 3; //三行;

    public static final String XRAY_CRAB_APP_KEY = "YOUR_XRAY_CRAB_APP_KEY";

    public static String PUSH_APPID;

    public static String PCS_APP_ID;

    /**
     * 获取app的versionName、versionCode
     *
     * @param ctx 上下文
     */
    private static void getAppVersionInfo(Context ctx) {
        // Any failure in the package lookup is logged and swallowed, so the version fields keep
        // whatever values they already held.
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            String versionName = pi.versionName;
            if (!TextUtils.isEmpty(versionName)) {
                versionDefined = versionName;
            }

            int versionCode = pi.versionCode;
            // A code of -1 is treated as unknown and leaves VERSION_CODE unchanged, which is 0 if
            // never set.
            if (versionCode != -1) {
                VERSION_CODE = versionCode;
            }
        } catch (Exception e) {
            NetDiskLog.e("VersionInfo", "Exception", e);
        }
    }

    /**
     * Call this before reading PACKAGE_NAME, CHANNEL_NUM, FIRST_LAUNCH_TIME or the version fields.
     * Calling it again overwrites all of them.
     */
    public static void init(Context context, String channelNumber, long firstLaunchTime) {
        getAppVersionInfo(context);
        PACKAGE_NAME = context.getPackageName();
        CHANNEL_NUM = channelNumber;
        FIRST_LAUNCH_TIME = firstLaunchTime;
    }
}
