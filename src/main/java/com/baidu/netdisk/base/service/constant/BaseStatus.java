/*
 * Shared integer codes for an operation's outcome: succeeded, failed, or still in progress.
 */
package com.baidu.netdisk.base.service.constant;

import androidx.annotation.Keep;

@Keep
public interface BaseStatus {

    int SUCCESS = 1;

    int FAILED = 2;

    int OPERATING = 3;
}
