/*
 * Resets the stored incremental-update state: sets diff_result to false and diff_cursor to the
 * text "null" in PersonalConfig, then commits asynchronously.
 */
package com.baidu.netdisk.cloudfile.storage.diffstate;

import com.baidu.netdisk.config.PersonalConfig;

/**
 * 增量更新相关状态值
 */
public class DiffStateReset {

    /**
     * 置增量更新状态为初始状态
     */
    public static void resetDiffState() {
        PersonalConfig.getInstance().putBoolean("diff_result", false);
        PersonalConfig.getInstance().putString("diff_cursor", "null");
        PersonalConfig.getInstance().asyncCommit();
    }

}
