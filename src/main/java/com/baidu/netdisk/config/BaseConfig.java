package com.baidu.netdisk.config;

/**
 * Every accessor tolerates a null mConfig: writes are dropped, reads return the caller's default
 * and has() returns false, so calls after destroyConfig() fail silently.
 */
abstract class BaseConfig {

    /**
     * Never assigned in this class; a subclass must set it, or every call falls back as described
     * above.
     */
    SettingsManager mConfig;

    /**
     * Each put is already applied by SettingsManager as it is written, so there is nothing to
     * flush here.
     */
    public void asyncCommit() {
    }

    public void commit() {

    }

    /**
     * reset() clears the shared SettingsManager object itself, so any other holder of it also gets
     * defaults until init() is called on a new instance.
     */
    public void destroyConfig() {
        if (mConfig != null) {
            mConfig.reset();
            mConfig = null;
        }
    }

    /**
     * Check whether the key is saved in the config file
     *
     * @param key Config Key
     * @return True for existing peroid. False for not existing.
     */
    public boolean has(String key) {
        if (mConfig == null) {
            return false;
        }
        return mConfig.contains(key);
    }

    /**
     * Save a boolean value to the config file.
     *
     * @param key   Config Key
     * @param value Boolean value
     */
    public void putBoolean(String key, boolean value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putBoolean(key, value);
    }

    /**
     * Save Float value to the config file
     *
     * @param key   Config Key
     * @param value Float value
     */
    public void putFloat(String key, float value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putFloat(key, value);
    }

    /**
     * Save Int value to the config file
     *
     * @param key   Config Key
     * @param value int value
     */
    public void putInt(String key, int value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putInt(key, value);
    }

    /**
     * Save Long value to the config file
     *
     * @param key   Config Key
     * @param value Long value
     */
    public void putLong(String key, long value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putLong(key, value);
    }

    /**
     * Save String value to the config file
     *
     * @param key   Config Key
     * @param value String value
     */
    public void putString(String key, String value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putString(key, value);
    }

    /**
     * Get Boolean from config file
     *
     * @param key          Config key
     * @param defaultValue The default value
     * @return Boolean
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getBoolean(key, defaultValue);
    }

    /**
     * Get Float from config file
     *
     * @param key          Config key
     * @param defaultValue The default value
     * @return float
     */
    public float getFloat(String key, float defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getFloat(key, defaultValue);
    }

    /**
     * Get Long from config file
     *
     * @param key          Config key
     * @param defaultValue The default value
     * @return long
     */
    public long getLong(String key, long defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getLong(key, defaultValue);
    }

    /**
     * Get String from config file
     *
     * @param key          Config key
     * @param defaultValue The default value
     * @return String
     */
    public String getString(String key, String defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getString(key, defaultValue);
    }

    /**
     * Get Int from config file
     *
     * @param key          Config key
     * @param defaultValue The default value
     * @return int
     */
    public int getInt(String key, int defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getInt(key, defaultValue);
    }

    /**
     * Get Boolean from config file
     *
     * @param key Config key
     * @return Boolean
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Get Float from config file
     *
     * @param key Config key
     * @return float
     */
    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * Get Long from config file
     *
     * @param key Config key
     * @return long
     */
    public long getLong(String key) {
        // An absent key and a stored -1 read the same; use has() to tell them apart.
        return getLong(key, -1);
    }

    /**
     * Get String from config file
     *
     * @param key Config key
     * @return String
     */
    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Get Int from config file
     *
     * @param key Config key
     * @return int
     */
    public int getInt(String key) {
        // As with getLong, -1 is returned both for a stored -1 and for a missing key.
        return getInt(key, -1);
    }

    /**
     * Does nothing once the config has been destroyed.
     */
    public void remove(String key) {
        if (mConfig != null) {
            mConfig.remove(key);
        }
    }

}
