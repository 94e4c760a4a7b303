/*
 * In debug builds, loads a key=value settings file named netdiskdebugset from the app's external
 * files directory and answers key lookups from it. In other builds, or when storage is not mounted
 * or the file is absent, lookups return null. The file is read once, when getInstance first builds
 * the singleton, so later edits to it are not seen by that instance.
 */
package com.baidu.netdisk.kernel.architecture.debug;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.netdisk.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class DebugSetConfig {

    private static final String TAG = "DebugSetConfig";

    private static final String DB_CONFIG_NAME = "netdiskdebugset";

    //返回该class的instance
    private static DebugSetConfig mInstance;

    private IniReader miniReader;

    /**
     * True only if this is a debug build, external storage was mounted and the file existed when
     * the instance was built.
     */
    private boolean mIsDebugSet;               //是否存在debug设置文件

    /**
     * If reading fails, the error is logged and miniReader stays null, so getURL returns null even
     * though isDebugSet may still report true.
     */
    private DebugSetConfig() {
        if (NetDiskLog.isDebug()) { //只在debug版本有效
            try {
                File debugFilePath = null;
                if (StorageUtils.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    debugFilePath = new File(StorageUtils.getExternalFilesDir(), DB_CONFIG_NAME);
                    mIsDebugSet = debugFilePath.exists();
                }

                if (mIsDebugSet) {                        //如果存在设置文件
                    miniReader = new IniReader(debugFilePath);
                }

            } catch (FileNotFoundException e) {
                NetDiskLog.e(TAG, e.getMessage(), e);
            } catch (IOException e) {
                NetDiskLog.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Builds the instance on the first call; later calls return that same object.
     */
    public static DebugSetConfig getInstance() {
        if (mInstance == null) {
            mInstance = new DebugSetConfig();
        }

        return mInstance;
    }

    //返回对应key的URL地址
    public String getURL(String key) {

        // The debug flag is checked again on every lookup, so lookups in a non-debug build return
        // null.
        if (!NetDiskLog.isDebug() || TextUtils.isEmpty(key)) {//不是debug版本 或者key为空 直接退出
            return null;
        }

        if (miniReader == null) {
            return null;
        }

        return miniReader.getValue(key);
    }

    public boolean isDebugSet() {
        return mIsDebugSet;
    }


    /**
     * Parses the whole file in its constructor into an in-memory map; if a key appears twice, the
     * later line wins.
     */
    public class IniReader {

        private HashMap<String, String> mProps = new HashMap<String, String>();

        private IniReader(File file) throws IOException {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            read(reader);
            reader.close();
        }

        @Nullable
        private String getValue(String key) {
            return mProps.get(key);
        }

        private void parseLine(String line) {
            line = line.trim();
            // Lines without '=' are dropped. The line is split at the first '=', so the value may
            // itself contain '='. For example, "host = a=b" gives i=5, name "host " and value "
            // a=b", stored as "host" -> "a=b".
            if (line.matches(".*=.*")) {
                int i = line.indexOf('=');
                String name = line.substring(0, i);
                String value = line.substring(i + 1);
                mProps.put(name.trim(), value.trim());
            }
        }

        private void read(BufferedReader reader) throws IOException {
            String line;
            while ((line = reader.readLine()) != null) {
                // Empty lines are skipped here; whitespace-only lines reach parseLine and are
                // dropped by its '=' check.
                if (!TextUtils.isEmpty(line)) {
                    parseLine(line);
                }
            }
        }
    }
}
