/*
 * Throwable that carries a numeric transfer error code, held in a public non-final field,
 * alongside its message.
 */
package com.baidu.netdisk.upload.transmitter.exception;

public final class TransmitError extends Throwable {

    public int errorCode;

    public TransmitError(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    private TransmitError() {
    }
}
