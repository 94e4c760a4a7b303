package com.baidu.netdisk.upload.ubc;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import org.json.JSONObject;

/**
 * 上传行为统计，事件写入日志
 */
public final class UBCStatistics {

    private static final String TAG = "UBCStatistics";

    private UBCStatistics() {
    }

    /**
     * 记录一次事件
     *
     * @param id 事件id
     * @param type 事件类型
     * @param page 页面
     * @param source 来源
     * @param value 值
     * @param ext 扩展参数
     */
    public static void a(String id, String type, String page, String source, String value, JSONObject ext) {
        NetDiskLog.d(TAG, "event id=" + id + " type=" + type + " page=" + page + " source=" + source
                + " value=" + value + " ext=" + ext);
    }
}
