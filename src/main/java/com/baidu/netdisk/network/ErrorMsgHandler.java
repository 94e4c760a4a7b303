/*
 * Forwards a message code and two int arguments through MessageUtil.sendMsg, with no object
 * attached.
 */
package com.baidu.netdisk.network;

import com.baidu.netdisk.base.utils.MessageUtil;

/**
 * 把网络层的错误（如登录失效 502）作为消息发给注册的 Handler
 */
public final class ErrorMsgHandler {

    private ErrorMsgHandler() {
    }

    public static void sendMsg(int what, int arg1, int arg2) {
        MessageUtil.sendMsg(what, arg1, arg2, null);
    }
}
