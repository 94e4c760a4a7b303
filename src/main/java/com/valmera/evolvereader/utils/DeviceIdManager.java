/*
 * Keeps one device identifier in an MMKV store. The first call to getOrCreateDeviceId derives it
 * from ANDROID_ID with an "android_" prefix, or from a random UUID with a "uuid_" prefix, and
 * saves it. Later calls return the saved value until resetDeviceId removes it.
 */
package com.valmera.evolvereader.utils;

import android.content.Context;
import android.provider.Settings;

import com.tencent.mmkv.MMKV;

import java.util.UUID;

public class DeviceIdManager {
    private static final String KEY_DEVICE_ID = "device_id";
    public static final MMKV prefs = MMKV.mmkvWithID("device_id_manager_prefs");
    
    public static String getOrCreateDeviceId(Context context) {
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        
        if (deviceId != null && !deviceId.isEmpty()) {
            return deviceId;
        }

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        
        // One specific ANDROID_ID value is rejected, along with null and empty values, and those
        // cases fall back to a UUID.
        if (androidId != null && !androidId.isEmpty() && 
            !"9774d56d682e549c".equals(androidId)) {
            deviceId = "android_" + androidId;
        } else {
            // 如果ANDROID_ID不可用，生成UUID
            String uuid = UUID.randomUUID().toString();
            deviceId = "uuid_" + uuid;
        }

        // Saved so that later calls return the same id instead of deriving a new one.
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        return deviceId;
    }

    public static boolean hasDeviceId(Context context) {
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        return deviceId != null && !deviceId.isEmpty();
    }

    public static void resetDeviceId(Context context) {
        prefs.edit().remove(KEY_DEVICE_ID).apply();
    }
}
