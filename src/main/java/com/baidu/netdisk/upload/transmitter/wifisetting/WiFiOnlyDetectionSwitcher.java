/*
 * Wi-Fi detection switcher that is enabled only while the network configuration's Wi-Fi-only
 * option is checked.
 */
package com.baidu.netdisk.upload.transmitter.wifisetting;

import com.baidu.netdisk.base.utils.NetConfigUtil;

public final class WiFiOnlyDetectionSwitcher implements IWiFiDetectionSwitcher {

    @Override
    public final boolean isEnable() {
        return NetConfigUtil.getInstance().isWiFiOnlyChecked();
    }
}
