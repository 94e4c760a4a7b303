/*
 * Wraps a native download SDK behind one eagerly created singleton, turning Java enums into the
 * integer codes the native methods take and turning their integer results back into ErrorCode
 * values. Almost every call does nothing, or returns null, zero or a fixed default, until
 * bndSdkInit has loaded the library and native init has succeeded, which sets the static sdkInited
 * flag. Parameters and per-pid task callbacks are recorded in maps whenever they are set, and
 * bndSdkInit replays them into the native layer, so callers may register them before init. A JSON
 * file in the app's files directory stores the SDK version reported after a successful init.
 */
package com.baidu.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.MiscUtils;

/**
 * BND SDK's java wrapper
 */

public class BND {

    private static BND ourInstance = new BND();

    /**
     * Both flags are static and shared by every caller; libraryLoaded is never reset, so the
     * library is loaded at most once per process, while sdkInited is set by a successful
     * bndSdkInit and cleared by bndSdkClean.
     */
    private static boolean libraryLoaded = false;
    /**
     * Null until bndSdkInit stores it; getAppDataDir and getMacAddress catch the resulting
     * exception and fall back to defaults, but testNetwork needs it set.
     */
    private Context context = null;
    private static boolean sdkInited = false;

    private static final String CLIENT_TYPE = "17";

    private static final String VERSION_FILE_NAME = "clientInfo.txt";
    private static final String SO_FILE_NAME = "libjni-bndsdk.so";
    private static final String APP_SO_PREFIX = "bndsdk_";

    private static final String ONLINE_UPLOAD_DMP_URL = "http://diskapi.example";

    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_MOBILE = "MOBILE";
    public static final String NETWORK_NULL = "NULL";

    public static final String JAR_VERSION = "1.1.10.14";
    private String sdkMd5 = "";
    private String sdkVersion = "";
    private String sdkPath = "";

    /**
     * Keyed by pid, it holds at most one callback per pid; entries added before init are
     * registered with the native layer during bndSdkInit.
     */
    private Map<String, TaskInfoCallback> taskInfoCallbackMap = new HashMap<String, TaskInfoCallback>();
    /**
     * Static, so values survive bndSdkClean and are pushed again on the next init; getAppID and
     * getUserAgent read their values from here.
     */
    private static Map<Key, String> parameterMap = new HashMap<Key, String>();

    public static BND getInstance() {
        return ourInstance;
    }

    /**
     * Each native method below is guarded by sdkInited in its Java wrapper; the exceptions are
     * nativeBndSdkInit and the first parameter push inside bndSdkInit, which run before the flag
     * is set.
     */
    private native TaskRunningInfo[] nativeBndGetTaskInfos(String pid, int flag);

    private native int[] nativeBndGetTaskIds(String pid, int flag);

    private native TaskResult[] nativeBndControlAllTask(String pid, int flag, int flag2, boolean bRemoveFile);

    private native TaskRunningInfo nativeBndGetTaskInfo(int taskID);

    private native String nativeBndGetErrMsg(int errCode);

    private native TaskResult nativeBndCreateTask(TaskCreateInfo objTaskCreateInfo);

    private native int nativeBndControlTask(int taskID, int flag, boolean bRemoveFile);

    private native int nativeBndSetParameter(int flag, String strValue);

    private native int nativeBndSetSpeedLimit(int nSpeedByKB);

    private native String nativeBndGetSdkVersion();

    private native int nativeBndSdkInit();

    private native int nativeBndSdkClean();

    private native int nativeBndGetTotalDownloadSpeed(String pid);

    private native int nativeBndSetTaskInfoCallback(String pid, boolean remove);

    private static native String nativeConvertToRC4Key(long macAddress, int fileId, String fileType, String strKey);

    private BND() {

    }

    /**
     * Before init this returns null rather than an empty array, so callers of the three *AllTask
     * methods must handle null.
     */
    private TaskResult[] bndControlAllTask(String pid, TaskStatus nTaskState, Operation nOperation, boolean bRemoveFile) {
        if (sdkInited) {
            TaskResult[] res = nativeBndControlAllTask(pid, nTaskState.value, nOperation.value, bRemoveFile);
            return res;
        }
        return null;
    }

    /**
     * The init check comes first, so an uninitialised SDK reports BNDSDK_NOTINIT even for an id of
     * zero or below; after init, non-positive ids get BNDSDK_BADID without reaching native code.
     */
    private ErrorCode bndControlTask(int taskID, Operation nOperation, boolean bRemoveFile) {
        if (sdkInited) {
            if (taskID <= 0) {
                return ErrorCode.BNDSDK_BADID;
            }
            return ErrorCode.fromInteger(nativeBndControlTask(taskID, nOperation.value, bRemoveFile));
        } else {
            return ErrorCode.BNDSDK_NOTINIT;
        }
    }

    /**
     * The message from ErrorCode is preferred; otherwise the native lookup is used, which yields
     * "unknown error" before init.
     */
    public static String bndGetErrorMsg(ErrorCode errCode) {
        String errMsg = ErrorCode.getErrMsg(errCode);
        if (errMsg != "") {
            return errMsg;
        }
        return getInstance().bndGetErrMsg(errCode.value());
    }

    /**
     * Path, MD5 and version are gathered only for the log line; a failure there sets the version
     * to "unknown" and loading still goes ahead. Catching Throwable turns a link error from
     * loadLibrary into a false return.
     */
    private boolean loadKernel() {
        try {
            sdkPath = context.getApplicationInfo().nativeLibraryDir + "/" + SO_FILE_NAME;
            sdkMd5 = Md5Util.calculateFileMd5(sdkPath);
            sdkVersion = getSoVersion(sdkPath);
        } catch (Exception e) {
            Logger.log("get so version failed: ", e);
            sdkVersion = "unknown";
        }
        Logger.log("load installed library " + sdkPath + ", version " + sdkVersion + ", md5 " + sdkMd5);
        try {
            System.loadLibrary("jni-bndsdk");
        } catch (Throwable e) {
            Logger.log("load failed " + e.toString());
            return false;
        }
        return true;
    }

    private String getLibDir() {
        return getAppDataDir();
    }

    /**
     * Returns the all-zero address when the Wi-Fi service or its connection info throws, or when
     * the reported address is null.
     */
    @SuppressWarnings("deprecation")
    private String getMacAddress() {
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
            Logger.log("", e);
            return "00:00:00:00:00:00";
        }
        macAddress = macAddress != null ? macAddress : "00:00:00:00:00:00";
        return macAddress;
    }

    /*
     * Do not call before sdk init
     */
    private String getAppDataDir() {
        try {
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                return filesDir.toString();
            } else {
                Logger.log("context getFilesDir returns null");
                return "/storage/sdcard0/transmitter/";
            }
        } catch (Exception e) {
            Logger.log("", e);
            return "/storage/sdcard0/transmitter/";
        }
    }

    public String getAppID() {
        String appId = "";
        if (parameterMap.containsKey(Key.APP_ID)) {
            appId = parameterMap.get(Key.APP_ID);
        } else {
            appId = "NULL_APP_ID";
        }
        return appId;
    }

    public String getUserAgent() {
        String userAgent = "";
        if (parameterMap.containsKey(Key.USER_AGENT)) {
            userAgent = parameterMap.get(Key.USER_AGENT);
        } else {
            userAgent = "NULL_USER_AGENT";
        }
        return userAgent;
    }

    public static String getClientType() {
        return CLIENT_TYPE;
    }

    public String getJarVersion() {
        return JAR_VERSION;
    }

    private String getSoVersion(String filePath) {
        String soVersion = "unknown";
        try {
            String soName = new ReadElf().readSoName(filePath);
            if (soName.equals(SO_FILE_NAME)) {   // soname without a version suffix
                Logger.log(filePath + " soname has no version");
                return "0.0.0.0";
            }
            // the version follows "libjni-bndsdk.so."
            soVersion = soName.substring(SO_FILE_NAME.length() + 1);
            Logger.log("soversion = " + soVersion);
            if (soVersion.length() == 0) {
                Logger.log(filePath + " soname has no version");
                return "0.0.0.0";
            }
        } catch (Exception e) {
            Logger.log("get so version failed: ", e);
            Logger.log(filePath + " readelf failed");
            return "0.0.0.0";
        }
        return soVersion;
    }

    /**
     * Returns null before init; after init the native result is passed back as is.
     */
    public TaskRunningInfo[] bndGetTaskInfos(String pid, TaskStatus nTaskState) {
        if (sdkInited) {
            TaskRunningInfo[] res = nativeBndGetTaskInfos(pid, nTaskState.value);
            return res;
        }
        return null;
    }

    public int[] bndGetTaskIds(String pid, TaskStatus nTaskState) {
        if (sdkInited) {
            int[] res = nativeBndGetTaskIds(pid, nTaskState.value);
            return res;
        }
        return null;
    }

    public TaskResult[] bndStartAllTask(String pid, TaskStatus nTaskState) {
        return bndControlAllTask(pid, nTaskState, Operation.BND_START, false);
    }

    public TaskResult[] bndStopAllTask(String pid, TaskStatus nTaskState) {
        return bndControlAllTask(pid, nTaskState, Operation.BND_STOP, false);
    }

    public TaskResult[] bndRemoveAllTask(String pid, TaskStatus nTaskState, boolean bRemoveFile) {
        return bndControlAllTask(pid, nTaskState, Operation.BND_REMOVE, bRemoveFile);
    }

    /**
     * Null covers three cases: not initialised, a non-positive id, or a null native result.
     */
    public TaskRunningInfo bndGetTaskInfo(int taskID) {
        if (sdkInited) {
            if (taskID <= 0) {
                return null;
            }
            TaskRunningInfo res = nativeBndGetTaskInfo(taskID);
            return res;
        }
        return null;
    }

    /**
     * Before init the native lookup cannot run, so a fixed "unknown error" is returned.
     */
    public synchronized String bndGetErrMsg(int errCode) {
        if (sdkInited) {
            String res = nativeBndGetErrMsg(errCode);
            return res;
        }
        return "unknown error";
    }

    public TaskResult bndCreateTask(TaskCreateInfo createInfo) {
        if (sdkInited) {
            TaskResult res = nativeBndCreateTask(createInfo);
            return res;
        }
        return null;
    }

    public ErrorCode bndStartTask(int taskID) {
        return bndControlTask(taskID, Operation.BND_START, false);
    }

    public ErrorCode bndStopTask(int taskID) {
        return bndControlTask(taskID, Operation.BND_STOP, false);
    }

    public ErrorCode bndRemoveTask(int taskID, boolean bRemoveFile) {
        return bndControlTask(taskID, Operation.BND_REMOVE, bRemoveFile);
    }

    /**
     * The value is always recorded first, so it reaches the native layer at the next init even
     * when set now; before init the method reports success without any native call.
     */
    public synchronized ErrorCode bndSetParameter(Key parameterKey, String strValue) {
        Logger.log("jar bndSetParameter:" + parameterKey + ":" + strValue);
        parameterMap.put(parameterKey, strValue);
        ErrorCode err = ErrorCode.BNDSDK_SUCCESS;
        if (sdkInited) {
            err = ErrorCode.fromInteger(nativeBndSetParameter(parameterKey.value, strValue));
        }
        return err;
    }

    public String bndGetSdkVersion() {
        String ret = "0.0.0.0";
        if (sdkInited) {
            ret = nativeBndGetSdkVersion();
        }

        return ret;
    }

    /**
     * Each call stores the context and opens the logger, loads the library once, and returns
     * BNDSDK_LOADFAIL if that failed. Only while not yet initialised does it push parameters, run
     * native init, and on success set the flag, push parameters again, register stored callbacks
     * and write the version file. Once initialised, later calls return success without native
     * work.
     */
    public synchronized ErrorCode bndSdkInit(Context context) {
        ErrorCode ret = ErrorCode.BNDSDK_SUCCESS;
        this.context = context;
        Logger.open(getAppDataDir());
        try {
            if (!libraryLoaded) {
                libraryLoaded = loadKernel();
            }
        } catch (Exception e) {
            libraryLoaded = false;
            ret = ErrorCode.BNDSDK_LOADFAIL;
            Logger.log("load library failed: ", e);
        }

        if (!libraryLoaded) {
            return ErrorCode.BNDSDK_LOADFAIL;
        }

        if (sdkInited == false) {
            // Set the parameters before init as well.
            for (Key key : parameterMap.keySet()) {
                Logger.log(String.format("native fore set parameter:%s:%s", key.value, parameterMap.get(key)));
                // Return codes of this pre-init push are ignored; only the native init result
                // decides what the caller gets.
                nativeBndSetParameter(key.value, parameterMap.get(key));
            }
            // The caller sees the native init result.
            ret = ErrorCode.fromInteger(nativeBndSdkInit());
            String sdkStausInfo = "jar init bndsdk failed";
            if (ret == ErrorCode.BNDSDK_SUCCESS) {
                sdkInited = true;

                //After init, set the parameter.
                for (Key key : parameterMap.keySet()) {
                    Logger.log(String.format("native set parameter:%s:%s", key.value, parameterMap.get(key)));
                    nativeBndSetParameter(key.value, parameterMap.get(key));
                }

                //After init, set the task callback
                for (String key : taskInfoCallbackMap.keySet()) {
                    Logger.log("native set task callback pid:" + key);
                    nativeBndSetTaskInfoCallback(key, false);
                }
                writeVersionFile(nativeBndGetSdkVersion());
                sdkStausInfo = "bndsdk version:" + nativeBndGetSdkVersion();
            }
            Logger.log(sdkStausInfo);
        }
        return ret;
    }

    /**
     * The flag is cleared before native cleanup, so wrappers stop reaching native code from this
     * point; the logger is closed even when init never succeeded. libraryLoaded, stored parameters
     * and callbacks are kept, so a later bndSdkInit skips loading and re-initialises with the same
     * settings.
     */
    public synchronized ErrorCode bndSdkClean() {
        ErrorCode ret = ErrorCode.BNDSDK_SUCCESS;
        if (sdkInited) {
            sdkInited = false;

            ret = ErrorCode.fromInteger(nativeBndSdkClean());
        }
        Logger.getInstance().close();
        return ret;
    }

    /**
     * Returns 0 before init, which cannot be told apart from a real speed of zero.
     */
    public int bndGetTotalDownloadSpeed(String pid) {
        int nStatusMigration = 0;
        if (sdkInited) {
            nStatusMigration = nativeBndGetTotalDownloadSpeed(pid);
        }
        return nStatusMigration;
    }

    /**
     * Unlike bndSetParameter, the limit is not stored, so a limit set before init is lost and this
     * returns BNDSDK_NOTINIT.
     */
    public synchronized ErrorCode bndSetSpeedLimit(int nSpeedRate) {
        ErrorCode ret = ErrorCode.BNDSDK_NOTINIT;
        Logger.log(String.format("jar bndSetSpeedLimit:%d", nSpeedRate));
        if (sdkInited) {
            ret = ErrorCode.fromInteger(nativeBndSetSpeedLimit(nSpeedRate));
        }
        return ret;
    }

    /**
     * Static entry point that forwards to the singleton; it returns -1 when no callback is
     * registered for pid and 0 after the callback has run.
     */
    public static int staticOnTaskInfo(ErrorCode errcode, String pid, TaskRunningInfo[] monitorInfos) {
        return getInstance().onTaskInfo(errcode, pid, monitorInfos);
    }

    private int onTaskInfo(ErrorCode errcode, String pid, TaskRunningInfo[] monitorInfos) {
        if (taskInfoCallbackMap.get(pid) == null) {
            return -1;
        }
        taskInfoCallbackMap.get(pid).onTaskInfo(errcode, pid, monitorInfos);
        return 0;
    }

    /**
     * A null callback unregisters the pid, which is why remove is passed as callback == null;
     * before init only the map changes, and bndSdkInit replays it later.
     */
    public void bndSetTaskInfoCallbackImpl(String pid, TaskInfoCallback callback) {
        if (callback == null) {
            taskInfoCallbackMap.remove(pid);
        } else {
            taskInfoCallbackMap.put(pid, callback);
        }
        if (sdkInited) {
            Logger.log("native set task callback pid:" + pid);
            nativeBndSetTaskInfoCallback(pid, callback == null);
        }
    }

    // 打开日志
    public void logOn() {
        // Writes the map directly instead of calling bndSetParameter, so the native layer only
        // sees the change at the next init; the logger mode changes at once.
        parameterMap.put(Key.DEBUG_MODE, "true");
        Logger.getInstance().setLogMode(true);
    }

    // 关闭日志
    public void logOff() {
        parameterMap.put(Key.DEBUG_MODE, "false");
        Logger.getInstance().setLogMode(false);
    }

    public static boolean staticGetDebugMode() {
        return getInstance().getDebugMode();
    }

    /**
     * Debug mode is read from the logger, not from the DEBUG_MODE entry in parameterMap.
     */
    private boolean getDebugMode() {
        return Logger.getInstance().getLogMode();
    }

    /**
     * Reads the existing plain JSON, replaces only the "version" key and writes the whole object
     * back, so other keys are kept. A missing file is created empty by the read, so a fresh object
     * is used. If anything throws, the object becomes null and the write then fails inside its own
     * catch, so nothing is written.
     */
    private void writeVersionFile(String version) {
        String filePath = MiscUtils.concat(getAppDataDir(), "/" + VERSION_FILE_NAME);
        JSONObject jsonVersionObj = null;
        try {
            jsonVersionObj = readJsonObjectFromFile(filePath, false);
            if (jsonVersionObj == null) {
                jsonVersionObj = new JSONObject();
            }
            if (jsonVersionObj.has("version")) {
                jsonVersionObj.remove("version");
            }
            jsonVersionObj.put("version", version);
        } catch (Exception e) {
            Logger.log("", e);
            jsonVersionObj = null;
        }
        writeJsonObjectToFile(filePath, jsonVersionObj, false);
    }


    public String readVersionFile() {
        JSONObject jsonObject = null;
        String version = "0.0.0.0";
        String filePath = MiscUtils.concat(getAppDataDir(), "/" + VERSION_FILE_NAME);
        try {
            jsonObject = readJsonObjectFromFile(filePath, false);
            if (jsonObject == null) {
                version = "0.0.0.1";
            } else {
                version = jsonObject.getString("version");
            }
        } catch (Exception e) {
            Logger.log("", e);
        }
        return version;
    }

    // 检测用户wifi以及移动网络状态
    public String testNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return NETWORK_NULL;
        }
        int connectType = info.getType();
        switch (connectType) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;

            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
        }
        return NETWORK_NULL;
    }

    /**
     * A missing file is created empty and null is returned, so the next call reads empty content,
     * fails to parse it and also returns null. Content is read in 1 KB chunks, decrypted when
     * asked, and any read, decrypt or parse error is logged and gives null.
     */
    public JSONObject readJsonObjectFromFile(String filePath, boolean needDecrypt) {
        JSONObject jsonObject = null;
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
                Logger.log("json file not exist:" + filePath);
                return null;
            }
        } catch (Exception e) {
            Logger.log("", e);
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            FileInputStream in = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            in.close();
            bos.close();
            bos.toByteArray();
            String config = "";
            // Both branches decode the bytes with the platform default charset.
            if (needDecrypt) {
                byte[] decryptOutput = RC4Util.decrypt(bos.toByteArray());
                config = new String(decryptOutput);
            } else {
                config = bos.toString();
            }
            jsonObject = new JSONObject(config);
        } catch (Exception e) {
            Logger.log("", e);
        }
        return jsonObject;
    }

    /**
     * The whole file is replaced each time, as raw cipher bytes when encrypting or as JSON text
     * otherwise. A null object throws inside the try and is only logged, which may leave a newly
     * created empty file behind.
     */
    public void writeJsonObjectToFile(String filePath, JSONObject jsonObject, boolean needEncrypt) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            if (needEncrypt) {
                byte[] encryptOutput = RC4Util.encrypt(jsonObject.toString().getBytes());
                Logger.log("jsonString:" + jsonObject.toString());
                FileOutputStream out = new FileOutputStream(file);
                out.write(encryptOutput);
                out.flush();
                out.close();
            } else {
                FileWriter fw = new FileWriter(file);
                fw.write(jsonObject.toString());
                fw.flush();
                fw.close();
            }
        } catch (Exception e) {
            Logger.log("", e);
        }
    }

    /**
     * Before init this returns a fixed placeholder key without calling native code; after init, a
     * native exception or error is logged and null is returned.
     */
    public static String convertToRC4Key(long macAddress, int fileId, String mimeType,
                                         String strKey) {
        if (sdkInited) {
            String res = null;
            try {
                res = nativeConvertToRC4Key(macAddress, fileId, mimeType, strKey);
            } catch (Exception e) {
                Logger.log("", e);
            } catch (Error e) {
                Logger.log("error:" + e.toString());
            }
            return res;
        }
        return "YGJ-BND";
    }

    /**
     * Static accessors forward to the singleton, so they share its context and the same fallback
     * values.
     */
    public static String staticGetMacAddress() {
        return getInstance().getMacAddress();
    }

    public static String staticGetAppDataDir() {
        return getInstance().getAppDataDir();
    }
}
