package com.baidu.netdisk.kernel.android.monitor.battery;

/**
 * 电量状态监听接口，根据不同电量进行更多定制
 */
public interface PowerChangedListener {
    /**
     * 在电量变化时调用
     * @param powerLevel 应用策略时的电量水位
     */
    void onPowerLevelChanged(int powerLevel);
}
