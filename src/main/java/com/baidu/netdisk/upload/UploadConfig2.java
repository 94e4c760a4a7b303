/*
 * Upload settings copied from a Builder. The builder defaults are: auto resume on, force upload
 * off, no status callback, no rate calculator, and a DetectionDisabledSwitcher for WiFi detection.
 */
package com.baidu.netdisk.upload;

import com.baidu.netdisk.upload.transmitter.ratecaculator.IRateCalculator;
import com.baidu.netdisk.upload.transmitter.statuscallback.IStatusCallback;
import com.baidu.netdisk.upload.transmitter.wifisetting.DetectionDisabledSwitcher;
import com.baidu.netdisk.upload.transmitter.wifisetting.IWiFiDetectionSwitcher;

public final class UploadConfig2 {
    boolean forceUpload;
    boolean autoResume;
    IRateCalculator rateCalculator;

    public IStatusCallback statusCallback;

    private IWiFiDetectionSwitcher wifiSwitcher;

    /**
     * Each builder field is copied once, so reassigning a builder field after build() does not
     * change a config that already exists.
     */
    private UploadConfig2(Builder builder) {
        this.autoResume = builder.autoResume;
        this.rateCalculator = builder.rateCalculator;
        this.statusCallback = builder.statusCallback;
        this.wifiSwitcher = builder.wifiSwitcher;
        this.forceUpload = builder.forceUpload;
    }

    /**
     * A SecurityException from the switcher counts as the switch being off, so
     * shouldBlockByNetwork then returns false instead of failing.
     */
    public final boolean isWifiSwitchEnabled() {
        try {
            return this.wifiSwitcher.isEnable();
        } catch (SecurityException e) {
            return false;
        }
    }

    public final boolean hasRateCalculator() {
        return this.rateCalculator != null;
    }

    public static final class Builder {
        public boolean forceUpload = false;
        public boolean autoResume = true;
        public IStatusCallback statusCallback = null;
        public IRateCalculator rateCalculator = null;
        public IWiFiDetectionSwitcher wifiSwitcher = new DetectionDisabledSwitcher();

        public final UploadConfig2 build() {
            return new UploadConfig2(this);
        }
    }
}
