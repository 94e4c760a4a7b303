/*
 * Implements IFallbackInterceptor with fallback settings held in a SystemLimitConfig; the
 * no-argument constructor uses the shared instance, and the other lets a caller pass its own.
 */
package com.baidu.netdisk.base.network;

import androidx.annotation.Keep;

import com.baidu.netdisk.base.storage.config.SystemLimitConfig;
import com.baidu.netdisk.network.interceptor.IFallbackInterceptor;

/**
 * https降级管理，降级参数取自SystemLimitConfig
 */
@Keep
public class FallbackManager implements IFallbackInterceptor {

    private final SystemLimitConfig config;

    public FallbackManager() {
        this(SystemLimitConfig.getInstance());
    }

    public FallbackManager(SystemLimitConfig config) {
        this.config = config;
    }
}
