/*
 * Holds one constant version tag string and no other members.
 */
package com.baidu.netdisk.kernel;

/**
 * 入JNI辅助类
 */
public class JniMkHelper {
    public static final String BDPRECREATE_VERSION = "BDPrecreate_V1_1";
}
