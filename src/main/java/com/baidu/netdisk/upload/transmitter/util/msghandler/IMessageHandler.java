/*
 * Handler contract that is given a message task to process.
 */
package com.baidu.netdisk.upload.transmitter.util.msghandler;

public interface IMessageHandler {

    void onHandleMessage(final MessageTask task);

}
