package com.baidu.netdisk.upload.transmitter.ratecaculator;

/**
 * 上传速度计算，速度单位为字节每秒
 */
public interface IRateCalculator {

    /**
     * 累计本次上传的字节数，返回当前速度
     */
    long calculate(long bytes);

    /**
     * timePassed毫秒内上传bytes字节的速度
     */
    long calculateRealRate(long bytes, long timePassed);

    /**
     * 平滑后的速度
     */
    long calculateSmoothRate(long timePassed, long rate);
}
