/*
 * Holds login state as a MutableLiveData<UserState> that UI can observe, backed by the data
 * UserManager persists. init seeds the value from UserManager.getCurrentUser. login and logout
 * first write through UserManager and then publish LoggedIn or LoggedOut. init must run before
 * login or logout, because both use userManager, which only init assigns.
 */
package com.valmera.evolvereader.manager;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valmera.evolvereader.model.User;
import com.valmera.evolvereader.model.UserState;

/**
 * 简单的 LiveData 包装器
 */
public class LiveDataSessionManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed
     * object.
     */
    public static volatile LiveDataSessionManager instance;
    public final MutableLiveData<UserState> userStateLiveData = new MutableLiveData<>();

    public UserManager userManager;

    public static LiveDataSessionManager getInstance() {
        if (instance == null) {
            synchronized (LiveDataSessionManager.class) {
                if (instance == null) {
                    instance = new LiveDataSessionManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        synchronized (LiveDataSessionManager.class) {
            userManager = UserManager.getInstance(context);
            // 从 UserManager 获取当前用户
            User currentUser = userManager.getCurrentUser();
            if (currentUser != null) {
                // LiveData.setValue must be called on the main thread. InitManager calls init from
                // initEssentialModules, which runs there.
                userStateLiveData.setValue(new UserState.LoggedIn(currentUser));
            } else {
                userStateLiveData.setValue(UserState.LoggedOut.getInstance());
            }
        }
    }

    /**
     * 获取用户状态 LiveData
     */
    public LiveData<UserState> getUserState() {
        return userStateLiveData;
    }

    /**
     * 用户是否已登录
     */
    public boolean isLoggedIn() {
        // Before init the value is null, which also yields false.
        return userStateLiveData.getValue() instanceof UserState.LoggedIn;
    }

    /**
     * 获取当前用户ID
     */
    @Nullable
    public String getCurrentUserId() {
        // Returns null unless the current state is LoggedIn.
        UserState state = userStateLiveData.getValue();
        if (state instanceof UserState.LoggedIn) {
            return ((UserState.LoggedIn) state).user.getId();
        }
        return null;
    }

    /**
     * 登录
     */
    public void login(User user) {
        // 保存到 UserManager
        userManager.saveUser(user);
        // 更新状态
        userStateLiveData.setValue(new UserState.LoggedIn(user));
    }

    /**
     * 登出
     */
    public void logout() {
        // 清除 UserManager 数据
        userManager.clearUserData();
        // 更新状态
        userStateLiveData.setValue(UserState.LoggedOut.getInstance());
    }
}
