/*
 * Immutable value passed to backup listeners: the state number and the code that gives its reason,
 * both fixed at construction.
 */
package com.baidu.netdisk.backup.model;

import androidx.annotation.Keep;

/**
 * 备份状态：state 为 0 停止、1 等待、2 备份中、3 暂停、4 完成，stateCode 说明原因
 */
@Keep
public class BackupState {

    private final int state;

    private final int stateCode;

    public BackupState(int state, int stateCode) {
        this.state = state;
        this.stateCode = stateCode;
    }

    public int getState() {
        return state;
    }

    public int getStateCode() {
        return stateCode;
    }
}
