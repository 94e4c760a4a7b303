/*
 * Broadcasts Android Messages to every registered Handler, acting as an app-wide event bus keyed
 * by the integer constants at the bottom. Handlers join with register and leave with remove; each
 * send method walks the shared static list under one lock and builds a separate Message per
 * handler, since one Message instance can be queued only once. Because sends hold the lock while
 * enqueuing, register and remove wait until a broadcast has finished queuing.
 */
package com.baidu.netdisk.base.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class MessageUtil {

    /**
     * Guards every read and write of sList, so a broadcast never iterates while the list is being
     * changed.
     */
    private static final Object sMsgHandlerLock = new Object();
    /**
     * Duplicates are allowed: a handler registered twice receives each broadcast twice.
     */
    private static ArrayList<Handler> sList = new ArrayList<Handler>();

    public static void sendMsg(int what, int arg1, int arg2, Object obj, Bundle bundle) {
        // Returns early, without taking the lock, when no handler is registered.
        if (sList == null || sList.isEmpty()) {
            return;
        }
        synchronized (sMsgHandlerLock) {
            Message msg;
            for (Handler handler : sList) {
                // Takes from the global pool instead of handler.obtainMessage, so the target is
                // set later by sendMessage; every handler's message refers to the same obj.
                msg = Message.obtain();
                msg.what = what;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                msg.obj = obj;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Unlike the five-argument overload, leaves obj unset, skips setData when bundle is null, and
     * skips null entries in the list.
     */
    public static void sendMsg(int what, int arg1, int arg2, Bundle bundle) {
        synchronized (sMsgHandlerLock) {
            for (Handler iterator : sList) {
                if (iterator != null) {
                    Message msg = iterator.obtainMessage();
                    msg.what = what;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    if (null != bundle) {
                        msg.setData(bundle);
                    }
                    msg.sendToTarget();
                }
            }
        }
    }

    /**
     * Sends a bare event code: arg1 and arg2 are 0, and obj and data are null.
     */
    public static void sendMsg(int what) {
        sendMsg(what, 0, 0, null, null);
    }

    public static void register(Handler handler) {
        if (null == handler) {
            return;
        }
        synchronized (sMsgHandlerLock) {
            sList.add(handler);
        }
    }

    public static void remove(Handler handler) {
        if (null == handler) {
            return;
        }
        synchronized (sMsgHandlerLock) {
            // ArrayList.remove(Object) drops only the first matching entry, so a handler
            // registered twice stays registered once.
            sList.remove(handler);
        }
    }

    public static void sendMsgDelay(int what, int arg1, int arg2, Bundle bundle, long delayMillis) {
        synchronized (sMsgHandlerLock) {
            for (Handler iterator : sList) {
                if (iterator != null) {
                    Message msg = iterator.obtainMessage();
                    msg.what = what;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    if (null != bundle) {
                        msg.setData(bundle);
                    }
                    // The delay counts from this call; the lock is released once all messages are
                    // queued, not after they are delivered.
                    iterator.sendMessageDelayed(msg, delayMillis);
                }
            }
        }
    }

    /**
     * Same broadcast as the Bundle overload of sendMsg, but carries obj and attaches no Bundle.
     */
    public static void sendMsgWithObj(int what, int arg1, int arg2, Object obj) {
        synchronized (sMsgHandlerLock) {
            for (Handler iterator : sList) {
                if (iterator != null) {
                    Message msg = iterator.obtainMessage();
                    msg.what = what;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    msg.obj = obj;
                    msg.sendToTarget();
                }
            }
        }
    }

    /*******************************************
     * 消息常量定义
     *******************************************/

    /**
     * 文件上传进度刷新
     */
    public static final int MESSAGE_UPLOAD_PROGRESS = 100;

    /**
     * 文件下载进度刷新
     */
    public static final int MESSAGE_DOWNLOAD_PROGRESS = 101;

    /**
     * 刷新上传
     */
    public static final int MESSAGE_UPLOAD_UPDATE = 102;

    /**
     * 刷新下载
     */
    public static final int MESSAGE_DOWNLOAD_UPDATE = 103;

    /**
     * 刷新备份
     */
    public static final int MESSAGE_BACKUP_UPDATE = 104;

    /**
     * 备份进度刷新
     */
    public static final int MESSAGE_BACKUP_PROGRESS = 105;

    /**
     * 文件预览进度刷新
     */
    public static final int MESSAGE_PREVIEW_UPDATE = 106;

    //客户端压缩图片
    public static final int MESSAGE_COMPRESS_IMAGE = 107;

    /**
     * 刷新上传成功
     */
    public static final int MESSAGE_UPLOAD_SUCCESS = 108;

    /**
     * 刷新备份成功
     */
    public static final int MESSAGE_BACKUP_SUCCESS = 109;

    /**
     * 刷新上传小说成功
     */
    public static final int MESSAGE_UPLOAD_NOVEL_SUCCESS = 110;

    /** 设置 - 手势密码 */
    public static final int MESSAGE_SEETTING_FRESH_CODEDLOCK = 5001;

    /**
     * 主页面需要刷新排序状态
     */
    public static final int MESSAGE_MAIN_REFRESH_SORT = 5008;

    /**
     * 路径联动，通知列表刷新
     */
    public static final int MESSAGE_LIST_FULLANME_REFRESH = 5011;

    /**
     * 传输列表刷新
     */
    public static final int MESSAGE_TRANSFER_LIST_RELOAD  = 5012;
    /** 图片列表滚动位置 */
    public static final int MESSAGE_IMAGE_LIST_SCROLL_POSITION = 5013;

    /**
     * 时间线的图片列表预览做专场动画需要传入的数据
     */
    public static final int MESSAGE_TIMELINE_IMAGE_PREVIEW_RECT = 5014;
    /**
     * 无网络错误
     */
    public static final int MESSAGE_NO_NETWORK = 5015;

    /**
     * 应用退出,即所有activity全部finish后
     */
    public static final int MESSAGE_FINISH = 200;

    /**
     * 登录过期相关
     */
    public static final int MESSAGE_LOGIN_EXPIRE = 201;

    /**
     * 解绑状态相关
     */
    public static final int MESSAGE_ACCOUNT_ERROR = 403;

    /**
     * 异地登录
     */
    public static final int OTHER_LOGIN_ERROR = 100011;

    /**
     * 上传执行结束
     */
    public static final int MESSAGE_UPLOAD_PERFORM_FINISHED = 6000;


}
