/*
 * Integer upload states: negative for deleted or failed, 0 running, positive otherwise.
 */
package com.baidu.netdisk.external;

import androidx.annotation.Keep;

@Keep
public interface IUploadState {
    int STATE_DELETE = -2;
    int STATE_FAILED = -1;
    int STATE_RUNNING = 0;
    int STATE_SUCCESS = 1;
    int STATE_PAUSED = 2;
}
