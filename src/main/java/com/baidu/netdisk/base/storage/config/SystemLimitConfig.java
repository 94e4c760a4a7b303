/*
 * Holds server-driven limits and feature switches as public fields, each bound by a Gson
 * @SerializedName key to a JSON object, with in-code defaults for keys the JSON leaves out.
 * getInstance lazily builds one shared instance from the JSON text that ServerConfigKey returns
 * for the SYSTEM_LIMIT key, and the private constructor parses that text only when it is
 * non-empty. parseConfig has Gson deserialize a second object of the same class, then copies its
 * fields one by one onto the shared instance, so a parse failure leaves every field at its
 * default. Callers read the fields directly, and the shown code never reloads or replaces the
 * instance once it exists.
 */
package com.baidu.netdisk.base.storage.config;

import android.text.TextUtils;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

/**
 * The class is also its own Gson target type: parseConfig deserializes into a fresh
 * SystemLimitConfig and copies from it, so each field initializer below is the default both for
 * the shared instance and for the parsed copy.
 */
public class SystemLimitConfig {

    /**
     * Tag passed to every NetDiskLog call in parseConfig.
     */
    private static final String TAG = "CfgConfigSystemLimit"; //$NON-NLS-1$

    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked first check of
     * getInstance also sees the fully constructed and fully copied object; it stays null until the
     * first getInstance call completes.
     */
    private static volatile SystemLimitConfig instance = null;

    /**
     * Field initializers run before this body, so a null or empty configJson, as judged by
     * TextUtils.isEmpty, leaves every field at its declared default.
     */
    private SystemLimitConfig(final String configJson) {
        if (!TextUtils.isEmpty(configJson)) {
            parseConfig(configJson);
        }
    }

    /**
     * Gson builds objects through a no-argument constructor when a class has one, so the copy made
     * in parseConfig starts from the same initializers and keeps them for keys the JSON omits;
     * this constructor reads no stored config.
     */
    public SystemLimitConfig() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops a thread that waited on the lock from building a second one. The stored
     * config is read only at creation, so later changes to it are not seen here; if construction
     * throws (parseConfig rethrows in debug mode), instance stays null and the next call tries
     * again.
     */
    public static SystemLimitConfig getInstance() {
        if (null == instance) {
            synchronized (SystemLimitConfig.class) {
                if (null == instance) {
                    instance = new SystemLimitConfig(ServerConfigKey.getConfigKey(ServerConfigKey.ConfigKeyType.SYSTEM_LIMIT));
                }
            }
        }
        return instance;
    }

    private void parseConfig(final String configJson) {
        try {
            // getClass() is the runtime class, so Gson fills the annotated fields of that class;
            // JSON keys that match no field are ignored.
            SystemLimitConfig data = new Gson().fromJson(configJson, getClass());
            // A null result skips every copy, leaving all defaults in place.
            if (data != null) {

                // The parsed copy carries its own defaults, so an absent key does not clear
                // anything: JSON without android_album_backup_interval still yields -1 here.
                androidAlbumBackupInterval = data.androidAlbumBackupInterval;
                androidFileBackupInterval = data.androidFileBackupInterval;
                androidCalllogServerPreserved = data.androidCalllogServerPreserved;

                // The documented values are 0 and 1, but no range check is made; -1 stays when the
                // key is absent, and any other integer in the JSON is copied unchanged.
                dlnaVisible = data.dlnaVisible;
                activationCodeVisible = data.activationCodeVisible;
                qrCodeVisible = data.qrCodeVisible;
                supportPartneredDeviceInfo = data.supportPartneredDeviceInfo;
                supportPartneredDeviceDialog = data.supportPartneredDeviceDialog;

                // Defaults differ between these two: relateToTvbox stays 1 and relateToRoute stays
                // -1 when their keys are absent.
                relateToTvbox = data.relateToTvbox;
                relateToRoute = data.relateToRoute;

                // Tvbox defaults are 1 for DLNA and activation code but -1 for QR code, and the
                // info string keeps its built-in text when the key is absent.
                supportPartneredTvboxInfo = data.supportPartneredTvboxInfo;
                tvboxDlnaVisible = data.tvboxDlnaVisible;
                tvboxActivationCodeVisible = data.tvboxActivationCodeVisible;
                tvboxQrCodeVisible = data.tvboxQrCodeVisible;

                // The route group defaults to -1 for all three visibility flags, and the info
                // string is null when the key is absent.
                supportPartneredRouteInfo = data.supportPartneredRouteInfo;
                routeDlnaVisible = data.routeDlnaVisible;
                routeActivationCodeVisible = data.routeActivationCodeVisible;
                routeQrCodeVisible = data.routeQrCodeVisible;

                dlnaSupportPartneredDeviceInfo = data.dlnaSupportPartneredDeviceInfo;

                // Neither field has an initializer, so both are 0 when their keys are absent.
                diffFrequency = data.diffFrequency;
                listFrequency = data.listFrequency;
                googlePlayChannel = data.googlePlayChannel;

                // Without these keys polling stays on (1), background running stays off (0), and
                // both polling times stay -1.
                pollingEnable = data.pollingEnable;
                runInBackEnable = data.runInBackEnable;
                runInBackPollingTime = data.runInBackPollingTime;
                pushPollingTime = data.pushPollingTime;
                cloudP2pPushEnable = data.cloudP2pPushEnable;

                // Both limits default to 1000 and are copied independently, so the JSON may set
                // one without the other.
                filemanagerVipLimit = data.filemanagerVipLimit;
                filemanagerLimit = data.filemanagerLimit;

                manageFileLimit = data.manageFileLimit;

                // uploadVideoStats is an int switch defaulting to 1, while fileTransmitStats below
                // is a boolean defaulting to true.
                uploadVideoStats = data.uploadVideoStats;

                fileTransmitStats = data.fileTransmitStats;

                //限制下载
                limitDownloadFileSize = data.limitDownloadFileSize;

                // Together with limitDownloadFileSize above, whose default 1024 * 1024 * 50L is
                // 52,428,800, these set the download limit: a threshold of 400, a success share of
                // 0.9 and a window of 120 unless the JSON overrides them.
                limitDownloadThreshold = data.limitDownloadThreshold;

                limitDownloadPercentage = data.limitDownloadPercentage;

                upDownloadSpeedTime = data.upDownloadSpeedTime;

                // Both default to -1 when absent.
                tfValue = data.tfValue;

                mediaplayCache = data.mediaplayCache;

                // Defaults are 1, 1 and 2; they are ints, so the JSON must hold whole numbers.
                coefficientHigh = data.coefficientHigh;
                coefficientMiddle = data.coefficientMiddle;
                coefficientLow = data.coefficientLow;

                // Defaults to false, while p2pEnabled below defaults to true.
                buyNormalVipViaCloudUnzipEnabled = data.buyNormalVipViaCloudUnzipEnabled;

                p2pEnabled = data.p2pEnabled;

                // Of these HTTPS switches only httpsEnable and fallbackHttpsEnable default to
                // true; the rest stay false unless the JSON turns them on.
                httpsEnable = data.httpsEnable;
                httpsSpecialEnable = data.httpsSpecialEnable;
                httpsUploadEnable = data.httpsUploadEnable;
                defaultLocateDownloadHttpsEnable = data.defaultLocateDownloadHttpsEnable;
                httpsLogSystemEnable = data.httpsLogSystemEnable;
                fallbackHttpsEnable = data.fallbackHttpsEnable;
                fallbackHttpsMaxTimes = data.fallbackHttpsMaxTimes;
                // The only value adjusted during the copy: anything below 1200 is raised to 1200.
                // A parsed 600 becomes 1200, a parsed 3600 stays 3600, and the default 43,200
                // passes unchanged when the key is absent.
                fallbackHttpsDuration = Math.max(data.fallbackHttpsDuration, 1200);

                // No initializer, so null when the key is absent; readers must allow for a null
                // array.
                fallbackHttpsDisableList = data.fallbackHttpsDisableList;

                pcsdataEnableHttps = data.pcsdataEnableHttps;
                // pcsdataDomain keeps its built-in host string when the key is absent, and HTTPS
                // for it stays off by default.
                pcsdataDomain = data.pcsdataDomain;

                isHttpsStatisticsEnabled = data.isHttpsStatisticsEnabled;

                buyVipViaCloudUnzipType = data.buyVipViaCloudUnzipType;

                // The four A values have no initializers and read 0 when their keys are absent.
                maxValueA = data.maxValueA;
                networkValueA = data.networkValueA;
                intervalValueA = data.intervalValueA;
                timeValueA = data.timeValueA;

                // Both default to false.
                orgA = data.orgA;
                smoA = data.smoA;

                // These come from keys spelled exactly video_h265_min_cup_core and
                // video_h265__min_cup_frequency; JSON using any other spelling leaves the defaults
                // 4 and 1.3, and videoH265Models stays null when absent.
                checkEnableVideoH265ByCpu = data.checkEnableVideoH265ByCpu;
                videoH265MinCpuCore = data.videoH265MinCpuCore;
                videoH265MinCpuFrequency = data.videoH265MinCpuFrequency;
                checkEnableVideoH265ByModel = data.checkEnableVideoH265ByModel;
                videoH265Models = data.videoH265Models;

                // Default 1 * 1000 * 60 * 60 = 3,600,000.
                overdueLoseEfficacyTime = data.overdueLoseEfficacyTime;

                // 视频通讯方式相关变量
                videoHlsLocalCacheEnable = data.videoHlsLocalCacheEnable;
                // Both video connection switches default to false.
                videoLongConnectionEnable = data.videoLongConnectionEnable;
                isStatisticsResultUploadEnabled = data.isStatisticsResultUploadEnabled;
                // Both default to true.
                isImageDownloadFallbackHttpsEnabled = data.isImageDownloadFallbackHttpsEnabled;

                // Both default to false.
                isPreventEnterWalletWithoutStoken = data.isPreventEnterWalletWithoutStoken;

                isLogoutNotBackToLogin = data.isLogoutNotBackToLogin;

                //增加权限检查
                isPermissionCheckEnabled = data.isPermissionCheckEnabled;

                // Default 1 * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds, computed in int
                // arithmetic, which fits below the int maximum of 2,147,483,647.
                permissionCheckTimeLimit = data.permissionCheckTimeLimit;

                // Both arrays have no initializer and are null when their keys are absent.
                notSendImmediatelyTypes = data.notSendImmediatelyTypes;

                notSendImmediatelyVersions = data.notSendImmediatelyVersions;

                // isSendImmediately and the three discovery-page switches all default to false.
                isSendImmediately = data.isSendImmediately;
                hidePhoneCleanInDiscovery = data.hidePhoneCleanInDiscovery;
                phoneCleanPluginCleanMode = data.phoneCleanPluginCleanMode;
                hideAppGameRankingInDiscovery = data.hideAppGameRankingInDiscovery;

                // Copied as one string (default "1001"); splitting on commas is left to the code
                // that reads it.
                ignoreReportStatsOp = data.ignoreReportStatsOp;

                // All three sampling values default to 1.
                httpsStatisticsSampleRate = data.httpsStatisticsSampleRate;
                httpsStatisticsSampleSvipFactor = data.httpsStatisticsSampleSvipFactor;
                httpsStatisticsSampleVipFactor = data.httpsStatisticsSampleVipFactor;

                // The two switches default to false and scanFileSuffixes is null when the key is
                // absent.
                isStartSecurityApp = data.isStartSecurityApp;
                isShowSecurityScanNotification = data.isShowSecurityScanNotification;
                scanFileSuffixes = data.scanFileSuffixes;

                // Both default to true.
                isP2pSdkUseDynamicSo = data.isP2pSdkUseDynamicSo;

                minosAgentEnabled = data.minosAgentEnabled;

                backupSystemApps = data.backupSystemApps;
                // Default 3; the unit is not fixed by this class.
                fullAppBackupInterval = data.fullAppBackupInterval;

                checkRealNameCertification = data.checkRealNameCertification;

                // Default 2.
                albumBackupPollingLockLimit = data.albumBackupPollingLockLimit;

                checkSpaceRecycle = data.checkSpaceRecycle;

                // Defaults are false and 5 * 365 = 1825.
                checkNewImageTip = data.checkNewImageTip;
                checkNewImageInterval = data.checkNewImageInterval;

                videoAdErrorBg = data.videoAdErrorBg;

                // Default 6 when the key is absent.
                imageLoaderThreadCount = data.imageLoaderThreadCount;

                // A JSON array replaces the whole default channel list rather than adding to it,
                // so defaults that should remain must be repeated in the JSON.
                disablePhoneCleanChannelList = data.disablePhoneCleanChannelList;
                disableAppGameRankingChannelList = data.disableAppGameRankingChannelList;
                // The URL and message strings are null when absent, and the show flag defaults to
                // false.
                bindSingkilWapUrl = data.bindSingkilWapUrl;
                showSingkilNoticeMessage = data.showSingkilNoticeMessage;
                singkilNoticeMessage = data.singkilNoticeMessage;

                isShowSafeBoxHeader = data.isShowSafeBoxHeader;
                isShowCardPackageHeader = data.isShowCardPackageHeader;
                isCardPackageAddVolumeShow = data.isCardPackageAddVolumeShow;
                // Default 30 * 24 * 3600 * 1000L: the first three factors give 2,592,000 as an
                // int, and the long final factor makes the product 2,592,000,000, which exceeds
                // the int maximum and would overflow in int arithmetic.
                cardPackageOneBtnImportLimitTime = data.cardPackageOneBtnImportLimitTime;

                // isShowNewVersionGuide defaults to false and isShowModifyImageTag to true.
                isShowNewVersionGuide = data.isShowNewVersionGuide;
                isShowModifyImageTag = data.isShowModifyImageTag;

                // All five video statistics switches are ints defaulting to 1.
                pluginUploadVideoStats = data.pluginUploadVideoStats;
                uploadVideoSdkStutter = data.uploadVideoSdkStutter;
                allowVideoSdkStutter = data.allowVideoSdkStutter;
                uploadVideoFrameShow = data.uploadVideoFrameShow;
                allowVideoFrameShow = data.allowVideoFrameShow;
            }
        } catch (JsonSyntaxException e) {
            // JsonSyntaxException and JsonIOException are subclasses of JsonParseException, so
            // they must be caught before it; each of these four handlers logs at debug level and
            // swallows the error, leaving the defaults.
            NetDiskLog.d(TAG, "init.JsonSyntaxException.e:" + e.getMessage()); //$NON-NLS-1$
        } catch (JsonIOException e) {
            NetDiskLog.d(TAG, "init.IOException.e:" + e.getMessage()); //$NON-NLS-1$
        } catch (NullPointerException e) {
            // Logged and swallowed like the Gson errors.
            NetDiskLog.d(TAG, "init.NullPointerException.e:" + e.getMessage()); //$NON-NLS-1$
        } catch (JsonParseException e) {
            NetDiskLog.d(TAG, "init.JsonParseException.e:" + e.getMessage()); //$NON-NLS-1$
        } catch (IllegalArgumentException e) {
            // Logged and swallowed; the shared instance keeps its defaults.
            NetDiskLog.d(TAG, "init.IllegalArgumentException.e:" + e.getMessage()); //$NON-NLS-1$
        } catch (Exception e) {
            // Any other exception is logged as a warning, then swallowed unless
            // NetDiskLog.isDebug() reports debug mode.
            NetDiskLog.w(TAG, "配置项初始化错误", e);
            //测试环境抛
            if (NetDiskLog.isDebug()) {
                // The try body throws only unchecked exceptions, so e can be rethrown without a
                // throws clause; it leaves the constructor and getInstance, and instance stays
                // null.
                throw e;
            }
        }
    }

    /**
     * 检查时限A max
     */
    @SerializedName(value = "max_a")
    public int maxValueA;
    /**
     *  检查时限A network
     */
    @SerializedName(value = "network_a")
    public int networkValueA;
    /**
     *  检查时限A interval
     */
    @SerializedName(value = "interval_a")
    public int intervalValueA;
    /**
     * 检查时限A time
     */
    @SerializedName(value = "time_a")
    public int timeValueA;

    /**
     * The three backup and call-log values default to -1, which stays when the key is absent or
     * parsing fails.
     */
    @SerializedName(value = "android_album_backup_interval")
    public int androidAlbumBackupInterval = -1;

    @SerializedName(value = "android_file_backup_interval")
    public int androidFileBackupInterval = -1;

    /**
     * Bound to the key spelled android_calllog_server_perserved, which differs from the field
     * name; the JSON must use that exact key.
     */
    @SerializedName(value = "android_calllog_server_perserved")
    public int androidCalllogServerPreserved = -1;
    /**
     * 是否支持DLNA，0为不可见，1为可见。
     */
    @SerializedName(value = "dlna_visiable")
    public int dlnaVisible = -1;

    /**
     * 是否支持配网，0为不可见，1为可见。
     */
    @SerializedName(value = "activation_code_visiable")
    public int activationCodeVisible = -1;

    /**
     * 是否支持二维码配网，0为不可见，1为可见。
     */
    @SerializedName(value = "qr_code_visiable")
    public int qrCodeVisible = -1;

    /**
     * 是否支持配置tvbox
     */
    @SerializedName(value = "relate_to_tvbox")
    public int relateToTvbox = 1;

    /**
     * 是否支持配置路由
     */
    @SerializedName(value = "relate_to_route")
    public int relateToRoute = -1;

    /**
     * 提示配网设备的支持情况
     */
    @SerializedName(value = "support_partnered_device_info")
    public String supportPartneredDeviceInfo;

    /**
     * No default text, unlike the tvbox and DLNA info strings, so it is null unless the JSON
     * supplies it.
     */
    @SerializedName(value = "support_partnered_device_dialog")
    public String supportPartneredDeviceDialog;

    /**
     * 提示配网与tvbox的支持情况
     */
    @SerializedName(value = "support_partnered_tvbox_info")
    public String supportPartneredTvboxInfo = "目前仅支持小米盒子内测版1.3.46d及以上版本";


    /**
     * 是否支持DLNA，0为不可见，1为可见。
     */
    @SerializedName(value = "tvbox_dlna_visiable")
    public int tvboxDlnaVisible = 1;

    /**
     * 是否支持配网，0为不可见，1为可见。
     */
    @SerializedName(value = "tvbox_activation_code_visiable")
    public int tvboxActivationCodeVisible = 1;

    /**
     * 是否支持二维码配网，0为不可见，1为可见。
     */
    @SerializedName(value = "tvbox_qr_code_visiable")
    public int tvboxQrCodeVisible = -1;

    /**
     * 提示配网与路由的支持情况
     */
    @SerializedName(value = "support_partnered_route_info")
    public String supportPartneredRouteInfo;

    /**
     * Route visibility keys use the same visiable spelling as the other visibility keys; all three
     * default to -1.
     */
    @SerializedName(value = "route_dlna_visiable")
    public int routeDlnaVisible = -1;

    @SerializedName(value = "route_activation_code_visiable")
    public int routeActivationCodeVisible = -1;

    @SerializedName(value = "route_qr_code_visiable")
    public int routeQrCodeVisible = -1;

    /**
     * 提示配网与TV的支持情况
     */
    @SerializedName(value = "dlna_support_partnered_device_info")
    public String dlnaSupportPartneredDeviceInfo = "目前仅支持小米盒子内测版1.3.46d及以上版本";

    /**
     * 差量上传间隔
     */
    @SerializedName(value = "diff_frequency")
    public long diffFrequency;
    /**
     * 列表上传间隔
     */
    @SerializedName(value = "list_frequency")
    public long listFrequency;

    /**
     * Google Play渠道号
     */
    @SerializedName(value = "google_play_channel")
    public String googlePlayChannel;

    /**
     * 设置是否支持轮询,不管是线上的还是本地的,默认支持
     */
    @SerializedName(value = "polling_enable")
    public int pollingEnable = 1;

    /**
     * 设置是否支持后台状态下执行轮询
     */
    @SerializedName(value = "run_in_back_enable")
    public int runInBackEnable = 0;

    /**
     * 设置后台轮询轮的时间
     */
    @SerializedName(value = "run_in_back_polling_time")
    public long runInBackPollingTime = -1;

    /**
     * 设置收到PUSH消息间时间
     */
    @SerializedName(value = "push_polling_time")
    public long pushPollingTime = -1;

    /**
     * Int switch defaulting to 1.
     */
    @SerializedName(value = "cloudp2p_push_enable")
    public int cloudP2pPushEnable = 1;

    /**
     * 高密度网络速度系数
     */
    @SerializedName(value = "coefficientHigh")
    public int coefficientHigh = 1;

    /**
     * 中密度网络速度系数
     */
    @SerializedName(value = "coefficientMiddle")
    public int coefficientMiddle = 1;

    /**
     * 低密度网络速度系数
     */
    @SerializedName(value = "coefficientLow")
    public int coefficientLow = 2;

    /**
     * 文件管理单次最多可操作的文件数,默认1000
     */
    @SerializedName(value = "filemanager_limit")
    public int filemanagerLimit = 1000;

    /**
     * Vip文件管理单次最多可操作的文件数,默认1000
     */
    @SerializedName(value = "filemanager_vip_limit")
    public int filemanagerVipLimit = 1000;

    /**
     * 视频统计上报开关
     */
    @SerializedName(value = "upload_video_stats")
    public int uploadVideoStats = 1;

    /**
     * TF卡配置值
     */
    @SerializedName(value = "tf_value")
    public int tfValue = -1;

    /**
     * 媒体播放缓存
     */
    @SerializedName(value = "mediaplay_cache")
    public int mediaplayCache = -1;

    /**
     * 文件传输统计上报,true为打开，false为关闭
     */
    @SerializedName(value = "file_transmit_stats")
    public boolean fileTransmitStats = true;

    /** 限制发起下载的文件最大的上限 * */
    @SerializedName(value = "limit_download_file_size")
    public long limitDownloadFileSize = 1024 * 1024 * 50L;

    /** 限速下载的网速阈值 */
    @SerializedName(value = "limit_download_threshold")
    public long limitDownloadThreshold = 400;

    /** 对于限制手机网速下载的下载成功百分比 */
    @SerializedName(value = "limit_download_percentage")
    public float limitDownloadPercentage = 0.9f;

    /** 多少时间区间内累计下载速度时间 * */
    @SerializedName(value = "up_download_speed_time")
    public long upDownloadSpeedTime = 120;

    /* 是否支持通过云解压购买普通VIP */
    @SerializedName(value = "buy_normal_vip_via_cloud_unzip_enabled")
    public boolean buyNormalVipViaCloudUnzipEnabled = false;

    /**
     * 是否启用P2P传输控制。<br>
     */
    @SerializedName(value = "p2p_enabled")
    public boolean p2pEnabled = true;

    /**
     * 通过云解压购买VIP的类型。默认值：0
     */
    @SerializedName(value = "buy_vip_via_cloud_unzip_type")
    public int buyVipViaCloudUnzipType = 0;

    /**
     * Read from org_a, default false.
     */
    @SerializedName(value = "org_a")
    public boolean orgA = false;

    /**
     * Read from smo_a, default false.
     */
    @SerializedName(value = "smo_a")
    public boolean smoA = false;

    /**
     * 是否通过CPU检测启用H265
     */
    @SerializedName(value = "check_enable_video_h265_by_cpu")
    public boolean checkEnableVideoH265ByCpu = false;
    /**
     * 启用H265所需最少CPU核数
     */
    @SerializedName(value = "video_h265_min_cup_core")
    public int videoH265MinCpuCore = 4;

    /**
     * 启用H265所需最低CPU频率
     */
    @SerializedName(value = "video_h265__min_cup_frequency")
    public float videoH265MinCpuFrequency = 1.3f;

    /**
     * 是否启用H265通过机型检测
     */
    @SerializedName(value = "check_enable_video_h265_by_model")
    public boolean checkEnableVideoH265ByModel = false;
    /**
     * 支持H265的机型名单
     */
    @SerializedName(value = "video_h265_models")
    public String[] videoH265Models;
    /**
     * 过期转移失效隔多长时间
     */
    @SerializedName(value = "overdue_lose_efficacy_time")
    public long overdueLoseEfficacyTime = 1 * 1000 * 60 * 60;

    // http/https相关业务开关
    @SerializedName(value = "https_enable")
    public boolean httpsEnable = true;
    /**
     * Defaults to false.
     */
    @SerializedName(value = "https_special_enable")
    public boolean httpsSpecialEnable = false;
    /**
     * Defaults to false.
     */
    @SerializedName(value = "https_upload_enable")
    public boolean httpsUploadEnable = false;
    /**
     * Bound to default_locatedownload_https_enable, which is spelled differently from the field
     * name; default false.
     */
    @SerializedName(value = "default_locatedownload_https_enable")
    public boolean defaultLocateDownloadHttpsEnable = false;

    /**
     * Defaults to false.
     */
    @SerializedName(value = "https_log_system_enable")
    public boolean httpsLogSystemEnable = false;

    /**
     * Defaults to true; the two values below set the count and duration it works with.
     */
    @SerializedName(value = "fallback_https_enable")
    public boolean fallbackHttpsEnable = true;
    @SerializedName(value = "fallback_https_max_times")
    public int fallbackHttpsMaxTimes = 30;  // 次，连续失败次数超过该值将会进入降级状态
    /**
     * Default 12 * 60 * 60L = 43,200.
     */
    @SerializedName(value = "fallback_https_duration")
    public long fallbackHttpsDuration = 12 * 60 * 60L;  // 秒，需要大于20分钟，否则将以20分钟为准
    /**
     * No initializer, so null when the key is absent.
     */
    @SerializedName(value = "fallback_https_disable_list")
    public String[] fallbackHttpsDisableList;       // 需要禁用降级机制的https/http url列表

    /**
     * Defaults to false.
     */
    @SerializedName(value = "pcsdata_enable_https")
    public boolean pcsdataEnableHttps = false;
    /**
     * Built-in host string used when the key is absent.
     */
    @SerializedName(value = "pcsdata_domain")
    public String pcsdataDomain = "images.example";

    @SerializedName(value = "is_https_statistics_enabled")
    public boolean isHttpsStatisticsEnabled = true;   // https请求成功率统计开关，默认开启

    /**
     * 是否启用视频hls本地缓存功能开关
     */
    @SerializedName(value = "video_hls_local_cache_enable")
    public boolean videoHlsLocalCacheEnable = false;

    /**
     * 是否启用视频长链接功能开关
     */
    @SerializedName(value = "video_long_connection_enable")
    public boolean videoLongConnectionEnable = false;

    /**
     * Https上报结果的统计开关
     */
    @SerializedName(value = "is_statistics_result_upload_enabled")
    public boolean isStatisticsResultUploadEnabled = true;

    /**
     * Http图片加载构成url的降级https开关
     */
    @SerializedName(value = "is_image_download_fallback_https_enabled")
    public boolean isImageDownloadFallbackHttpsEnabled = true;

    /**
    *防止无stoken进入钱包
    */
    @SerializedName(value = "is_prevent_enter_wallet_without_stoken")
    public boolean isPreventEnterWalletWithoutStoken = false;

    /**
     * 退出登录后是否不返回登录页的开关
     */
    @SerializedName(value = "is_logout_not_back_to_login")
    public boolean isLogoutNotBackToLogin = false;

    /**
     * 是否启用权限检查
     */
    @SerializedName(value = "is_permission_check_enabled")
    public boolean isPermissionCheckEnabled = true;

    /**
     * 权限检查时间间隔, 单位毫秒
     */
    @SerializedName(value = "permission_check_time_limit")
    public long permissionCheckTimeLimit = 1 * 1000 * 60 * 60 * 24;

    /**
     * 单次最多可管理的文件数
     */
    @SerializedName(value = "manage_file_limit")
    public int manageFileLimit = 2000;

    /**
     * Bound to the singular key not_send_immediately_type; null when absent.
     */
    @SerializedName(value = "not_send_immediately_type")
    public String[] notSendImmediatelyTypes;

    /**
     * Bound to the singular key not_send_immediately_version; null when absent.
     */
    @SerializedName(value = "not_send_immediately_version")
    public String[] notSendImmediatelyVersions;

    /**
     * 是否立即发送一轮
     */
    @SerializedName(value = "is_send_immediately")
    public boolean isSendImmediately = false;

    /**
     * 发现页面清理大师入口开关
     * true为隐藏
     * false为放开
     */
    @SerializedName(value = "hide_phone_clean_in_discovery")
    public boolean hidePhoneCleanInDiscovery = false;

    /**
     * 发现页面应用・游戏入口开关
     * true为隐藏
     * false为放开
     */
    @SerializedName(value = "hide_app_game_ranking_in_discovery")
    public boolean hideAppGameRankingInDiscovery = false;

    /**
     * 使用插件清理大师的清理功能，true为开启
     */
    @SerializedName(value = "phone_clean_plugin_clean_mode")
    public boolean phoneCleanPluginCleanMode = false;

    /**
     * 忽略上报uniform这个stats中相应的op
     * op用英文逗号分割, 例如 101, 100
     */
    @SerializedName(value = "ignore_report_stats_op")
    public String ignoreReportStatsOp = "1001";

    /**
     * https请求统计上报的时候采样率
     */
    @SerializedName(value = "https_statistics_sample_rate")
    public int httpsStatisticsSampleRate = 1;  // 整数

    /**
     * https请求统计svip上报的时候采样factor
     */
    @SerializedName(value = "https_statistics_sample_svip_factor")
    public int httpsStatisticsSampleSvipFactor = 1;  // 整数

    /**
     * https请求统计vip上报的时候采样factor
     */
    @SerializedName(value = "https_statistics_sample_vip_factor")
    public int httpsStatisticsSampleVipFactor = 1;

    /**
     * Defaults to false.
     */
    @SerializedName(value = "is_start_security_app")
    public boolean isStartSecurityApp = false;

    /**
     * Defaults to false.
     */
    @SerializedName(value = "is_show_security_scan_notification")
    public boolean isShowSecurityScanNotification = false;

    /**
     * Bound to array_scan_file_suffix; null when absent.
     */
    @SerializedName(value = "array_scan_file_suffix")
    public String[] scanFileSuffixes;

    /**
     * Defaults to true.
     */
    @SerializedName(value = "is_p2p_sdk_use_dynamic_so")
    public boolean isP2pSdkUseDynamicSo = true;

    /**
     * minos agent log critical开关
     */
    @SerializedName(value = "minos_agent_enabled")
    public boolean minosAgentEnabled = true;

    /**
     * app软备份是否备份system类型的APP
     */
    @SerializedName(value = "backup_system_apps")
    public boolean backupSystemApps = true;

    /**
     * app软备份全量备份距离上次备份的间隔时间
     */
    @SerializedName(value = "full_app_backup_interval")
    public int fullAppBackupInterval = 3;

    /**
     * 是否检查实名认证
     */
    @SerializedName(value = "check_real_name_certification")
    public boolean checkRealNameCertification = true;

    /**
     * 相册备份抢锁超时时间限制
     */
    @SerializedName(value = "album_backup_polling_lock_limit")
    public int albumBackupPollingLockLimit = 2;

    /**
     * 是否开启空间回收检查
     */
    @SerializedName(value = "check_space_recycle")
    public boolean checkSpaceRecycle = false;

    /**
     * Both header switches default to true.
     */
    @SerializedName(value = "is_show_safe_box_header")
    public boolean isShowSafeBoxHeader = true;

    /**
     * Defaults to true.
     */
    @SerializedName(value = "is_show_card_package_header")
    public boolean isShowCardPackageHeader = true;
    /**
     * 是否显示“卡包-口令卡-我的口令卡 右上角的”增值包“按钮
     */
    @SerializedName(value = "is_card_package_add_volume_show")
    public boolean isCardPackageAddVolumeShow = false;

    /**
     * 卡包一键导入限制时间
     */
    @SerializedName(value = "card_package_one_btn_import_limit_time")
    public long cardPackageOneBtnImportLimitTime = 30 * 24 * 3600 * 1000L;

    /**
     * Defaults to false.
     */
    @SerializedName(value = "is_show_new_version_guide")
    public boolean isShowNewVersionGuide = false;

    /**
     * 是否开启新图片检查提示
     */
    @SerializedName(value = "check_new_image_tip")
    public boolean checkNewImageTip = false;

    /**
     * 检查看新图间隔天数，默认1825天
     */
    @SerializedName(value = "check_new_image_interval")
    public int checkNewImageInterval = 5 * 365;

    /**
     * No initializer, so null when the key is absent.
     */
    @SerializedName(value = "video_ad_error_bg")
    public String videoAdErrorBg;

    /**
     * 图片加载线程池线程个数
     */
    @SerializedName(value = "image_loader_thread_count")
    public int imageLoaderThreadCount = 6;

    /**
     * 默认禁用"清理大师"入口的渠道号列表
     */
    @SerializedName(value = "disable_phone_clean_channel_list")
    public String[] disablePhoneCleanChannelList = new String[]{"1001192h"};

    /**
     * 默认禁用“应用·游戏”入口的渠道号列表
     */
    @SerializedName(value = "disable_app_game_ranking_channel_list")
    public String[] disableAppGameRankingChannelList = new String[]{"1001192h", "1001190i"};

    /**
     * 设置绑定Singkil的wap地址
     */
    @SerializedName(value = "bind_singkil_wap_url")
    public String bindSingkilWapUrl;

    /**
     * 是否显示Singkil通知信息
     */
    @SerializedName(value = "show_singkil_notice_message")
    public boolean showSingkilNoticeMessage = false;

    /**
     * singkil通知信息
     */
    @SerializedName(value = "singkil_notice_message")
    public String singkilNoticeMessage;

    /**
     * Defaults to true.
     */
    @SerializedName(value = "is_show_modify_image_tag")
    public boolean isShowModifyImageTag = true;

    /**
     * 插件视频统计上报开关
     */
    @SerializedName(value = "plugin_upload_video_stats")
    public int pluginUploadVideoStats = 1;

    /**
     * 是否上报视频SDK卡顿
     */
    @SerializedName(value = "upload_video_sdk_stutter")
    public int uploadVideoSdkStutter = 1;

    /**
     * 是否允许视频SDK卡顿统计
     */
    @SerializedName(value = "allow_video_sdk_stutter")
    public int allowVideoSdkStutter = 1;

    /**
     * 是否上报帧率
     */
    @SerializedName(value = "upload_video_frame_show")
    public int uploadVideoFrameShow = 1;

    /**
     * 是否允许帧率统计
     */
    @SerializedName(value = "allow_video_frame_show")
    public int allowVideoFrameShow = 1;
}
