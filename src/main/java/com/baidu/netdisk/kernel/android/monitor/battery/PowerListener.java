/*
 * A pair of callbacks for entering and leaving a low-power condition.
 */
package com.baidu.netdisk.kernel.android.monitor.battery;

public interface PowerListener {

    void powerLacked();

    void powerAdequated();
}
