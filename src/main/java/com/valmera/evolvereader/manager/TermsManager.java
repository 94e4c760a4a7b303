/*
 * Keeps terms-of-service consent in the MMKV instance "terms" under three keys: first launch,
 * accepted, and agreed version. saveAgreement sets all three and resetTermsStatus restores them.
 * shouldShowTerms combines them so the page shows on first launch, without consent, or when the
 * agreed version is below CURRENT_VERSION. Every method opens the store by ID, so MMKV.initialize
 * must have run first.
 */
package com.valmera.evolvereader.manager;

import com.tencent.mmkv.MMKV;

/**
 * 服务条款管理器
 * <p>
 * 负责管理服务条款的同意状态。
 * 用户同意后，记录同意版本号，后续若条款更新，可强制重新确认。
 * </p>
 */
public class TermsManager {
    private static final String KEY_TERMS_ACCEPTED = "terms_accepted";
    private static final String KEY_AGREED_VERSION = "agreed_version";
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    /**
     * 当前条款版本（条款更新时递增）
     */
    private static final int CURRENT_VERSION = 1;


    /**
     * 检查用户是否已同意服务条款
     */
    public static boolean hasAgreedToTerms() {
        MMKV mmkv = MMKV.mmkvWithID("terms");
        return mmkv.getBoolean(KEY_TERMS_ACCEPTED, false);
    }

    public static int getCurrentVersion() {
        return CURRENT_VERSION;
    }

    /**
     * 获取用户已同意的条款版本号
     *
     * @return 已同意的版本号（0表示未同意）
     */
    public static int getAgreedVersion() {
        MMKV mmkv = MMKV.mmkvWithID("terms");
        return mmkv.getInt(KEY_AGREED_VERSION, 0);
    }

    /**
     * 保存用户已同意服务条款
     * <p>
     * 记录同意状态和当前条款版本号，后续若条款更新，可强制重新确认。
     * </p>
     */
    public static void saveAgreement() {
        MMKV mmkv = MMKV.mmkvWithID("terms");
        // The first-launch flag is cleared only here, so isFirstLaunch stays true until consent is
        // saved, not merely until the app has been opened once.
        mmkv.putBoolean(KEY_FIRST_LAUNCH, false); // 标记已非首次启动
        mmkv.putBoolean(KEY_TERMS_ACCEPTED, true); // 标记已同意条款
        mmkv.putInt(KEY_AGREED_VERSION, CURRENT_VERSION); // 记录同意的版本号
    }

    /**
     * 检查是否需要显示服务条款确认页面
     * <p>
     * 判断逻辑：
     * 1. 首次启动 -> 需要显示
     * 2. 未同意条款 -> 需要显示
     * 3. 同意版本低于当前版本 -> 需要重新确认
     * </p>
     *
     * @return true 表示需要显示条款页面，false 表示跳过
     */
    public static boolean shouldShowTerms() {
        MMKV mmkv = MMKV.mmkvWithID("terms");

        // 首次启动，需要显示条款
        if (mmkv.getBoolean(KEY_FIRST_LAUNCH, true)) {
            return true;
        }

        // 未同意条款，需要显示
        if (!mmkv.getBoolean(KEY_TERMS_ACCEPTED, false)) {
            return true;
        }

        // 检查版本号是否更新
        // 如果条款版本已更新，需要重新确认
        int agreedVersion = mmkv.getInt(KEY_AGREED_VERSION, 0);
        // Example: a user who agreed at version 1 has agreedVersion 1. Raising CURRENT_VERSION to
        // 2 makes 1 < 2 true, and the page shows again.
        return agreedVersion < CURRENT_VERSION;
    }

    /**
     * 检查是否是首次启动
     *
     * @return true 表示首次启动
     */
    public static boolean isFirstLaunch() {
        MMKV mmkv = MMKV.mmkvWithID("terms");
        return mmkv.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    /**
     * 重置条款同意状态
     */
    public static void resetTermsStatus() {
        MMKV mmkv = MMKV.mmkvWithID("terms");
        // These match the defaults a fresh install reads, so shouldShowTerms returns true
        // afterwards.
        mmkv.putBoolean(KEY_FIRST_LAUNCH, true);
        mmkv.putBoolean(KEY_TERMS_ACCEPTED, false);
        mmkv.putInt(KEY_AGREED_VERSION, 0);
    }
}
