/*
 * Builds one config lazily, with double-checked locking, for whichever account is signed in when
 * it is first used.
 */
package com.baidu.netdisk.config;

import android.text.TextUtils;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.account.AccountUtils;

/**
 * 当前账号的配置，保存在 "<uid>netdisksettings" 中；账号变化后不再读写
 */
public class PersonalConfig extends BaseConfig {

    private static volatile PersonalConfig sInstance;

    private PersonalConfig() {
        final String uid = AccountUtils.getInstance().getUid();
        mConfig = SettingsManager.getInstance();
        // The uid is captured once, here. After a sign-out or an account switch the checker
        // returns false. A null uid becomes an empty prefix, and the checker then matches only
        // while the current uid is also null or empty.
        mConfig.init(BaseApplication.mContext, uid == null ? "" : uid,
                () -> TextUtils.equals(uid, AccountUtils.getInstance().getUid()));
    }

    public static PersonalConfig getInstance() {
        if (sInstance == null) {
            synchronized (PersonalConfig.class) {
                if (sInstance == null) {
                    sInstance = new PersonalConfig();
                }
            }
        }
        return sInstance;
    }
}
