package com.baidu.library;

import java.util.HashMap;

/**
 * 离线下载支持的数据状态
 */

public enum  TaskStatus {

    /**
     * 任务初始化； int = 0x1
     */
    BND_INIT(0x1),

    /**
     * 任务等待中； int = 0x02
     */
    BND_WAITING(0x2),

    /**
     * 任务启动，下载中； int = 0x03
     */
    BND_RUNNING(0x3),

    /**
     * 任务用户停止； int = 0x05
     */
    BND_STOP(0x5),

    /**
     * 任务失败 int = 0x06
     */
    BND_FAIL(0x6),

    /**
     * 任务完成； int = 0x08
     */
    BND_COMPLETE(0x8),

    /**
     * int = 0x09
     */
    BND_ALL(0x9),

    /**
     * 任务状态识别异常，状态为100
     */
    UNRESOLVED(0x64)
    ;

    /**
     * The field is public and not final; changing it after class loading leaves MAP keyed by the
     * old code.
     */
    public int value;

    private TaskStatus(int _value) {
        this.value = _value;
    }

    public final int value() {
        return this.value;
    }

    // map from each constant's value to the constant
    private final static HashMap<Integer, TaskStatus> MAP;
    /**
     * Enum constants are built before this block runs, so values() is complete here; a duplicate
     * code would let the later constant replace the earlier.
     */
    static
    {
        MAP = new HashMap<Integer,TaskStatus>();
        try
        {
            for (TaskStatus curLang : TaskStatus.values())
                MAP.put(curLang.value, curLang);
        }
        catch (Exception ex)
        {
            String feedbackMsg = ex.getMessage();
            Logger.log("error intialize TaskStatus:" + TaskStatus.class +";" + feedbackMsg);
        }
    }

    /**
     * Returns null, not UNRESOLVED, for codes without a constant, e.g. 4 or 7.
     */
    public static TaskStatus fromInteger(int value){ return MAP.get(value); }

}
