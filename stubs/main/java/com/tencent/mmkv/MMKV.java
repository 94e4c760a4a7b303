// A stand-in for MMKV, whose native library can't load on the host: each MMKV id is one SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV {

    public static final int MULTI_PROCESS_MODE = 2;

    private static Context context;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String mmapID;
    private final SharedPreferences preferences;

    private MMKV(String mmapID, SharedPreferences preferences) {
        this.mmapID = mmapID;
        this.preferences = preferences;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID, context.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
            instances.put(mmapID, kv);
        }
        return kv;
    }

    /**
     * The mode is ignored in this stub, so MULTI_PROCESS_MODE opens the same single-process store;
     * MMKV itself opens that id for access by several processes.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID);
    }

    /**
     * Writes each opened store into dstDir, one file named after its id, and returns how many were
     * written.
     */
    public static synchronized long backupAllToDirectory(String dstDir) {
        long count = 0;
        for (MMKV kv : instances.values()) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dstDir, kv.mmapID)))) {
                out.writeObject(new HashMap<>(kv.preferences.getAll()));
                count++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Replaces the content of each store that has a file in srcDir, and returns how many were
     * restored.
     */
    @SuppressWarnings("unchecked")
    public static long restoreAllFromDirectory(String srcDir) {
        long count = 0;
        File[] files = new File(srcDir).listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Map<String, Object> values = (Map<String, Object>) in.readObject();
                SharedPreferences.Editor editor = mmkvWithID(file.getName()).preferences.edit().clear();
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        editor.putString(entry.getKey(), (String) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (Boolean) value);
                    } else if (value instanceof Set) {
                        editor.putStringSet(entry.getKey(), (Set<String>) value);
                    }
                }
                editor.apply();
                count++;
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Each encode returns true in this stub, while MMKV's encode returns whether the write
     * succeeded.
     */
    public boolean encode(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return true;
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns a fresh SharedPreferences editor whose changes need apply or commit, unlike MMKV,
     * whose edit returns the MMKV itself and writes each put at once.
     */
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
