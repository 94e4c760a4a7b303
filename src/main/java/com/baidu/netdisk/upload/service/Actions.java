/*
 * Intent actions that NetdiskService.onStart maps to upload scheduler helper calls, plus the extra
 * key that carries a concurrency count.
 */
package com.baidu.netdisk.upload.service;

public interface Actions {

    //重启上传
    public static final String ACTION_RESTART_SCHEDULERS = "com"
            + ".baidu.netdisk.ACTION_RESTART_SCHEDULERS";

    /**
     * Handled by clearing only the 2G-confirmation wait, without the network verifier reset and
     * schedule call that restart does.
     */
    public static final String ACTION_RESET_SCHEDULERS = "com.baidu.netdisk"
            + ".ACTION_RESET_SCHEDULERS";

    //初始化上传
    public static final String ACTION_INITIAL_SCHEDULERS = "com"
            + ".baidu.netdisk.ACTION_INITIAL_SCHEDULERS";

    //摧毁上传队列
    public static final String ACTION_DESTROY_SCHEDULERS = "com"
            + ".baidu.netdisk.ACTION_DESTROY_SCHEDULERS";

    public static final String ACTION_SET_SCHEDULERS_TASK_COUNT = "com" +
            ".baidu.netdisk.ACTION_SET_SCHEDULERS_TASK_COUNT";

    /**
     * Read as an int extra that defaults to 2 when absent.
     */
    public static final String KEY_SCHEDULERS_TASK_COUNT = "key_schedules_task_count";
}
