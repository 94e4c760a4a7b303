/*
 * Process-wide holder of the logged-in account's uid and bduss, plus its level and space state,
 * reached through a lazily created singleton. The fields are volatile, so a reader on another
 * thread sees the latest write without locking.
 */
package com.baidu.netdisk.account;

import androidx.annotation.Keep;

/**
 * 当前登录用户的账号信息
 */
@Keep
public class AccountUtils {

    public enum AuthType {
        BDUSS
    }

    /**
     * 鉴权方式，为BDUSS时上传请求携带BDUSS Cookie
     */
    public static volatile AuthType authType;

    private static volatile AccountUtils sInstance;

    private volatile String uid;

    private volatile String bduss;

    private volatile int level;

    private volatile boolean spaceState;

    private AccountUtils() {
    }

    /**
     * Double-checked locking: the volatile sInstance lets the unlocked first check skip the lock
     * once the instance exists, and the second check inside the lock keeps two racing threads from
     * each creating one.
     */
    public static AccountUtils getInstance() {
        if (sInstance == null) {
            synchronized (AccountUtils.class) {
                if (sInstance == null) {
                    sInstance = new AccountUtils();
                }
            }
        }
        return sInstance;
    }

    public void updateUserInfo(String uid, String bduss) {
        this.uid = uid;
        this.bduss = bduss;
    }

    public String getUid() {
        return uid;
    }

    public String getBduss() {
        return bduss;
    }

    /**
     * 会员等级
     */
    public int getLevel() {
        return level;
    }

    /**
     * 空间是否已满
     */
    public boolean getSpaceState() {
        return spaceState;
    }

    public void setSpaceState(boolean spaceState) {
        this.spaceState = spaceState;
    }
}
