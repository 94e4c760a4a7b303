/*
 * Keeps one shared settings object per process that reads and writes an Android SharedPreferences
 * file named after a user id. init only records the context, file name and optional account
 * checker. Every getter, setter, remove and contains call goes through ensureReady, which opens
 * the file on first use. When not ready, getters return the caller's default, contains returns
 * false and writes are dropped. reset wipes the state and discards the singleton, so init must run
 * again before data is reachable.
 */
package com.baidu.netdisk.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.MiscUtils;

public class SettingsManager {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built object.
     */
    private volatile static SettingsManager instance;

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two racing
     * threads from each creating one.
     */
    public static SettingsManager getInstance() {
        if(instance == null) {
            synchronized (SettingsManager.class) {
                if(instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    private Context context;
    private String prefsName;
    private IAccountChecker accountChecker;
    private SharedPreferences preferences;
    private boolean initialized;

    /**
     * Nulling the static instance makes the next getInstance build a fresh, uninitialized manager,
     * while any old reference now reports not ready.
     */
    public void reset() {
        context = null;
        prefsName = null;
        accountChecker = null;
        preferences = null;
        initialized = false;

        instance = null;
    }

    /**
     * Fails before init, and fails whenever the checker rejects the account; the checker runs on
     * every call, even after the file is open.
     */
    public boolean ensureReady() {
        if(!initialized)
        {
            return false;
        }
        if(accountChecker != null)
        {
            if(!accountChecker.checkAccount())
            {
                return false;
            }
        }
        if(preferences == null)
        {
            // Mode 0 is Context.MODE_PRIVATE; the handle is cached so later calls skip the lookup.
            this.preferences = this.context.getSharedPreferences(prefsName, 0);
        }
        return true;
    }

    /**
     * The file is not opened here; ensureReady opens it lazily with the name built from uid and
     * the suffix.
     */
    public void init(
            @NonNull Context context,
            @NonNull String uid,
            @Nullable IAccountChecker accountChecker)
    {
        this.context = context;
        this.prefsName = MiscUtils.concat(uid, "netdisksettings");
        this.accountChecker = accountChecker;
        this.initialized = true;
    }

    public int getInt(String key, int defaultValue) {
        if(ensureReady())
        {
            return preferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public void remove(String key) {
        if(ensureReady())
        {
            // apply updates memory at once and writes to disk in the background, so no failure is
            // reported to the caller.
            preferences.edit().remove(key).apply();
        }
    }

    public long getLong(String key, long defaultValue) {
        if(ensureReady())
        {
            return preferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public void putFloat(String key, float value) {
        if(ensureReady())
        {
            preferences.edit().putFloat(key , value).apply();
        }
    }

    public String getString(String key)
    {
        return getString(key, "");
    }

    public void putInt(String key, int value)
    {
        if(ensureReady())
        {
            preferences.edit().putInt(key , value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        if(ensureReady())
        {
            return preferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public void putLong(String key, long value) {
        if(ensureReady())
        {
            preferences.edit().putLong(key , value).apply();
        }
    }

    public float getFloat(String key, float defaultValue) {
        if(ensureReady())
        {
            return preferences.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public void putString(String key, String value) {
        if(ensureReady())
        {
            preferences.edit().putString(key , value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if(ensureReady())
        {
            return preferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        if(ensureReady())
        {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public boolean contains(String key)
    {
        if(ensureReady())
        {
            return preferences.contains(key);
        }
        return false;
    }
}
