/*
 * Forwards each upload task operation to one UploadTaskManager created for the given user id and
 * name. Only add2UploadList adds its own logic: it first checks that the device is connected and,
 * when the WiFi-only setting is on, that WiFi is enabled. If either check fails, it reports an
 * error through the callback when one is given and queues nothing. Otherwise it forwards the
 * request to the manager and then calls pass on the interceptor if one is set. All other methods
 * return the manager's results unchanged.
 */
package com.baidu.netdisk.upload.task;

import android.net.Uri;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.NetConfigUtil;
import com.baidu.netdisk.external.ErrorCode;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.kernel.util.network.ConnectivityState;
import com.baidu.netdisk.localfile.utility.FilterType;
import com.baidu.netdisk.upload.base.ITransferInterceptor;
import com.baidu.netdisk.upload.base.IUploadInfoGenerator;
import com.baidu.netdisk.upload.base.ResultCallbackAdapter;
import com.baidu.netdisk.upload.checksum.model.UploadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class UploadTaskManagerProxy implements IUploadTaskManager {
    /**
     * Set to null in the constructor; add2UploadList calls pass on it only when it is non-null.
     */
    private ITransferInterceptor interceptor;
    /**
     * Created once per proxy, so every forwarded call works on the same manager for one user.
     */
    private UploadTaskManager taskManager;

    @Override
    public final void reUpload(List<Integer> list, ResultCallbackAdapter result) {
        this.taskManager.reUpload(list, result);
    }

    @Override
    public final void resumeToPending(int id) {
        this.taskManager.resumeToPending(id);
    }

    @Override
    public final void resumeToRunning(int id) {
        this.taskManager.resumeToRunning(id);
    }

    /**
     * Varargs form of reUpload that takes no result callback.
     */
    @Override
    public final void reUpload(long... list) {
        this.taskManager.reUpload(list);
    }

    /**
     * Takes an ArrayList, while the resumeToRunning batch form accepts any List.
     */
    @Override
    public final void resumeToPending(ArrayList<Integer> arrayList, ResultCallbackAdapter callbackAdapter) {
        this.taskManager.resumeToPending(arrayList, callbackAdapter);
    }

    @Override
    public final void resumeToRunning(List<Integer> list, ResultCallbackAdapter result) {
        this.taskManager.resumeToRunning(list, result);
    }

    public UploadTaskManagerProxy(String userId, String userName) {
        this.taskManager = new UploadTaskManager(userId, userName);
        this.interceptor = null;
    }

    @Override
    public final void add2UploadList(IUploadInfoGenerator uploadInfo, IUploadProcessorFactory processorFactory, ResultCallbackAdapter result) {
        NetDiskLog.d("UploadTaskManagerProxy", "【Upload-SDK】 add2UploadList 网络状态判断开始");
        // With no connection, a non-null callback gets ERROR_NETWORK_NO_CONNECTION; a null
        // callback means the call just returns.
        boolean isConnected = ConnectivityState.isConnected(BaseApplication.getInstance());
        if (!isConnected) {
            if (result == null) {
                return;
            }
            result.onResult(UploadResult.fromError(ErrorCode.ERROR_NETWORK_NO_CONNECTION));
            return;
        }
        // Only when the WiFi-only setting is on and WiFi is not enabled does the call stop with
        // ERROR_WAITING_FOR_WIFI; with the setting off, any connection passes.
        boolean isWiFiOnlyChecked = NetConfigUtil.getInstance().isWiFiOnlyChecked();
        if (isWiFiOnlyChecked && !ConnectivityState.isWifiEnabled(BaseApplication.getInstance())) {
            if (result == null) {
                return;
            }
            result.onResult(UploadResult.fromError(ErrorCode.ERROR_WAITING_FOR_WIFI));
            return;
        }
        NetDiskLog.d("UploadTaskManagerProxy", "【Upload-SDK】 add2UploadList 网络状态判断结束");
        // Reached only after both checks pass, and the interceptor is told to pass only after the
        // manager has taken the request.
        this.taskManager.add2UploadList(uploadInfo, processorFactory, result);
        if (this.interceptor != null) {
            this.interceptor.pass();
        }
    }

    /**
     * The size and list queries below perform no network check, unlike add2UploadList.
     */
    @Override
    public final int getAllActiveTaskSize() {
        return this.taskManager.getAllActiveTaskSize();
    }

    @Override
    public final int getAllProcessingTaskSize() {
        return this.taskManager.getAllProcessingTaskSize();
    }

    @Override
    public final ArrayList<UploadTask2> getAllUploadTasks() {
        return this.taskManager.getAllUploadTasks();
    }

    @Override
    public final ArrayList<UploadTask2> getFailedTasks() {
        return this.taskManager.getFailedTasks();
    }

    @Override
    public final ArrayList<UploadTask2> getPausedTasks() {
        return this.taskManager.getPausedTasks();
    }

    @Override
    public final ArrayList<UploadTask2> getRunningTasks() {
        return this.taskManager.getRunningTasks();
    }

    @Override
    public final ArrayList<UploadTask2> getSuccessTasks() {
        return this.taskManager.getSuccessTasks();
    }

    @Override
    public final UploadTask2 getTaskByID(int taskId) {
        return this.taskManager.getTaskByID(taskId);
    }

    @Override
    public final ArrayList<UploadTask2> getUploadState(List<Integer> list) {
        return this.taskManager.getUploadState(list);
    }

    @Override
    public final HashMap<Uri, UploadTask2> getUploadStateByPath(ArrayList<Uri> arrayList) {
        return this.taskManager.getUploadStateByPath(arrayList);
    }

    @Override
    public final UploadTask2 getUploadTaskByRemoteUrl(String remotePath) {
        return this.taskManager.getUploadTaskByRemoteUrl(remotePath);
    }

    /**
     * Pause, remove and start calls also skip the connectivity and WiFi checks that add2UploadList
     * applies before adding tasks.
     */
    @Override
    public final int pauseAllTasks() {
        return this.taskManager.pauseAllTasks();
    }

    @Override
    public final void pauseTask(int taskId) {
        this.taskManager.pauseTask(taskId);
    }

    @Override
    public final void pauseTasks(List<Integer> list, ResultCallbackAdapter result) {
        this.taskManager.pauseTasks(list, result);
    }

    @Override
    public final HashSet<String> queryAllUrlsByType(FilterType filterType) {
        return this.taskManager.queryAllUrlsByType(filterType);
    }

    @Override
    public final void removeTask(List<Integer> list, boolean deleteFiles, ResultCallbackAdapter result) {
        this.taskManager.removeTask(list, deleteFiles, result);
    }

    @Override
    public final void startAllTasks() {
        this.taskManager.startAllTasks();
    }

    @Override
    public final void startScheduler() {
        this.taskManager.startScheduler();
    }
}
