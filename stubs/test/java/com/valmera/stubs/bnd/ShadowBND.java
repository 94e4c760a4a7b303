/*
 * Stand-in for the absent native download core jni-bndsdk: Robolectric shadow of the native
 * methods of com.baidu.library.BND. Each call goes to DownloadCore, which runs the download tasks
 * over HTTP (see DownloadCore and DownloadTask) and reports task infos back through
 * BND.staticOnTaskInfo for the pids that have a callback registered.
 */
package com.valmera.stubs.bnd;

import com.baidu.library.BND;
import com.baidu.library.TaskCreateInfo;
import com.baidu.library.TaskResult;
import com.baidu.library.TaskRunningInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = BND.class, isInAndroidSdk = false)
public class ShadowBND {

    @Resetter
    public static void reset() {
        DownloadCore.reset();
    }

    @Implementation
    protected TaskRunningInfo[] nativeBndGetTaskInfos(String pid, int flag) {
        return DownloadCore.get().getTaskInfos(pid, flag);
    }

    @Implementation
    protected int[] nativeBndGetTaskIds(String pid, int flag) {
        return DownloadCore.get().getTaskIds(pid, flag);
    }

    @Implementation
    protected TaskResult[] nativeBndControlAllTask(String pid, int flag, int flag2, boolean bRemoveFile) {
        return DownloadCore.get().controlAllTasks(pid, flag, flag2, bRemoveFile);
    }

    @Implementation
    protected TaskRunningInfo nativeBndGetTaskInfo(int taskID) {
        return DownloadCore.get().getTaskInfo(taskID);
    }

    @Implementation
    protected String nativeBndGetErrMsg(int errCode) {
        return DownloadCore.get().getErrMsg(errCode);
    }

    @Implementation
    protected TaskResult nativeBndCreateTask(TaskCreateInfo objTaskCreateInfo) {
        return DownloadCore.get().createTask(objTaskCreateInfo);
    }

    @Implementation
    protected int nativeBndControlTask(int taskID, int flag, boolean bRemoveFile) {
        return DownloadCore.get().controlTask(taskID, flag, bRemoveFile);
    }

    @Implementation
    protected int nativeBndSetParameter(int flag, String strValue) {
        return DownloadCore.get().setParameter(flag, strValue);
    }

    @Implementation
    protected int nativeBndSetSpeedLimit(int nSpeedByKB) {
        return DownloadCore.get().setSpeedLimit(nSpeedByKB);
    }

    @Implementation
    protected String nativeBndGetSdkVersion() {
        return DownloadCore.VERSION;
    }

    @Implementation
    protected int nativeBndSdkInit() {
        return DownloadCore.get().init();
    }

    @Implementation
    protected int nativeBndSdkClean() {
        return DownloadCore.get().clean();
    }

    @Implementation
    protected int nativeBndGetTotalDownloadSpeed(String pid) {
        return DownloadCore.get().getTotalDownloadSpeed(pid);
    }

    @Implementation
    protected int nativeBndSetTaskInfoCallback(String pid, boolean remove) {
        return DownloadCore.get().setTaskInfoCallback(pid, remove);
    }
}
