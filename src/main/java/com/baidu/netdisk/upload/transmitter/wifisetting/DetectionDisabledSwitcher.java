/*
 * Wi-Fi detection switcher that always reports detection as disabled.
 */
package com.baidu.netdisk.upload.transmitter.wifisetting;

public final class DetectionDisabledSwitcher implements IWiFiDetectionSwitcher {

    @Override
    public final boolean isEnable() {
        return false;
    }
}
