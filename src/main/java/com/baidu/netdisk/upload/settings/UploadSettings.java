/*
 * Lazily created singleton for the process, holding one enabled flag that starts as false.
 */
package com.baidu.netdisk.upload.settings;

public class UploadSettings {

    private static volatile UploadSettings instance = null;

    public static UploadSettings getInstance() {
        // Double-checked locking. Because instance is volatile, other threads see the fully built
        // object.
        if (instance == null) {
            synchronized (UploadSettings.class) {
                if (instance == null) {
                    instance = new UploadSettings();
                }
            }
        }

        return instance;
    }

    public boolean enabled = false;

}
