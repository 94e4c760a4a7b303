package com.baidu.netdisk.network.interceptor;

/**
 * 网络请求的降级拦截器
 */
public interface IFallbackInterceptor {
}
