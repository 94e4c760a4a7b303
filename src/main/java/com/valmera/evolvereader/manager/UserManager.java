/*
 * Persists the logged-in user's fields and tokens in the MMKV store "user_data". The store is
 * opened in multi-process mode, so the app's other processes share it. saveUser writes every field
 * plus the login time, getCurrentUser rebuilds a User from the stored keys, clearUserData removes
 * them, and the update methods overwrite single fields. Token expiry is stored as a millisecond
 * timestamp where 0 means no expiry, and both isTokenExpired and getRemainingTime depend on that
 * convention.
 */
package com.valmera.evolvereader.manager;

import android.content.Context;

import com.valmera.evolvereader.model.User;
import com.tencent.mmkv.MMKV;

public class UserManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed
     * object.
     */
    public static volatile UserManager instance;

    public final MMKV store;

    public static UserManager getInstance(Context context) {
        if (instance == null){
            synchronized (UserManager.class){
                if (instance == null){
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opening the store requires MMKV.initialize to have run before the first getInstance call.
     * MULTI_PROCESS_MODE lets other processes of the app read and write the same file.
     */
    public UserManager(){
        // 使用多进程模式
        store = MMKV.mmkvWithID("user_data", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 保存用户信息（登录成功后调用）
     */
    public void saveUser(User user) {
        // Required fields are encoded as given. The three optional fields are written only when
        // non-null, so any value already stored under such a key is kept when the new user lacks
        // it.
        String userId = user.getId();
        // 存储用户信息
        store.encode(KEY_USER_ID, userId);
        store.encode(KEY_USER_EMAIL, user.getEmail());
        store.encode(KEY_USER_NAME, user.getName());
        store.encode(KEY_USER_TOKEN, user.getToken());

        // 可选字段（处理 null）
        if (user.getRefreshToken() != null) {
            store.encode(KEY_REFRESH_TOKEN, user.getRefreshToken());
        }
        if (user.getAvatar() != null) {
            store.encode(KEY_USER_AVATAR, user.getAvatar());
        }
        if (user.getExpiresAt() != null) {
            // Stored as a primitive long. The readers use default 0, which they treat as no
            // expiry.
            store.encode(KEY_EXPIRES_AT, user.getExpiresAt().longValue());
        }

        // 记录登录时间
        store.encode(KEY_LOGIN_TIME, System.currentTimeMillis());
    }

    /**
     * 获取当前登录用户
     */
    public User getCurrentUser() {
        String userId = store.decodeString(KEY_USER_ID);
        // Without a stored id, the result is a User with id "0", empty text fields and expiry 0,
        // rather than null.
        if (userId == null || userId.isEmpty()) {
            return new User("0", "", "", "", "", "", 0L);
        }

        // Avatar and refresh token are decoded without a default and can be null. The other text
        // fields fall back to empty strings.
        return new User(
                userId,
                store.decodeString(KEY_USER_EMAIL, ""),
                store.decodeString(KEY_USER_NAME, ""),
                store.decodeString(KEY_USER_AVATAR),
                store.decodeString(KEY_USER_TOKEN, ""),
                store.decodeString(KEY_REFRESH_TOKEN),
                store.decodeLong(KEY_EXPIRES_AT, 0L)
        );
    }

    /**
     * 清除用户数据（退出登录时调用）
     */
    public void clearUserData() {
        // Keys are removed one by one, so any other keys in the same store are left alone.
        store.removeValueForKey(KEY_USER_ID);
        store.removeValueForKey(KEY_USER_EMAIL);
        store.removeValueForKey(KEY_USER_NAME);
        store.removeValueForKey(KEY_USER_TOKEN);
        store.removeValueForKey(KEY_REFRESH_TOKEN);
        store.removeValueForKey(KEY_USER_AVATAR);
        store.removeValueForKey(KEY_EXPIRES_AT);
        store.removeValueForKey(KEY_LOGIN_TIME);
    }

    /**
     * 更新 Token（自动刷新后调用）
     */
    public void updateToken(String token, String refreshToken) {
        // A null refresh token leaves the stored one unchanged. Expiry is not touched here.
        store.encode(KEY_USER_TOKEN, token);
        if (refreshToken != null) {
            store.encode(KEY_REFRESH_TOKEN, refreshToken);
        }
    }

    /**
     * 更新用户信息（如修改头像、名称）
     */
    public void updateUserInfo(String name, String avatar) {
        if (name != null) {
            store.encode(KEY_USER_NAME, name);
        }
        if (avatar != null) {
            store.encode(KEY_USER_AVATAR, avatar);
        }
    }

    /**
     * 检查 Token 是否过期
     */
    public boolean isTokenExpired() {
        // Example: with expiresAt 1000 and the current time at 1000, the token counts as expired
        // because the comparison is >=.
        long expiresAt = store.decodeLong(KEY_EXPIRES_AT, 0L);
        if (expiresAt == 0) {
            // 未设置过期时间，假设有效
            return false;
        }
        return System.currentTimeMillis() >= expiresAt;
    }

    /**
     * 获取登录时间（毫秒时间戳）
     */
    public long getLoginTime() {
        return store.decodeLong(KEY_LOGIN_TIME, 0L);
    }

    /**
     * 获取 Token 剩余有效时间（毫秒）
     */
    public long getRemainingTime() {
        long expiresAt = store.decodeLong(KEY_EXPIRES_AT, 0L);
        if (expiresAt == 0) {
            return Long.MAX_VALUE; // 未设置过期时间
        }
        // Math.max keeps the result at 0 after expiry. For example, expiresAt 5000 at time 7000
        // gives 0 instead of -2000.
        return Math.max(0, expiresAt - System.currentTimeMillis());
    }

    /**
     * 备份用户数据
     */
    public boolean backupUserData(String backupDir) {
        // MMKV 提供了 backup 功能
        long count = MMKV.backupAllToDirectory(backupDir);
        // backupAllToDirectory copies every MMKV instance, not only user_data, and returns how
        // many it copied. true means at least one was copied.
        return count > 0;
    }

    /**
     * 恢复用户数据
     */
    public boolean restoreUserData(String backupDir) {
        // Restores every MMKV instance found in the directory. true means at least one was
        // restored.
        long count = MMKV.restoreAllFromDirectory(backupDir);
        return count > 0;
    }

    // Key 常量
    private static final String
            KEY_USER_ID = "user_id",
            KEY_USER_NAME = "user_name",
            KEY_USER_EMAIL = "user_email",
            KEY_USER_AVATAR = "avatar_url",
            KEY_USER_TOKEN = "user_token",
            KEY_REFRESH_TOKEN = "refresh_token",
            KEY_EXPIRES_AT = "expires_at",
            KEY_LOGIN_TIME = "login_time";


}
