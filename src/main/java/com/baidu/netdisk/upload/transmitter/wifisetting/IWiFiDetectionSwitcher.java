/*
 * Switch that reports whether Wi-Fi detection is enabled.
 */
package com.baidu.netdisk.upload.transmitter.wifisetting;

public interface IWiFiDetectionSwitcher {

    boolean isEnable();
}
