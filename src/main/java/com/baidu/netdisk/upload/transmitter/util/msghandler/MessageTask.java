/*
 * Abstract runnable base type that message handlers receive to process.
 */
package com.baidu.netdisk.upload.transmitter.util.msghandler;

public abstract class MessageTask implements Runnable {
}
