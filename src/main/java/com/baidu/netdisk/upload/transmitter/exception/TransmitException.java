/*
 * Checked exception with a numeric error code. The constructor that wraps a cause always sets the
 * code to 2000; the other constructor stores the given code.
 */
package com.baidu.netdisk.upload.transmitter.exception;

public final class TransmitException extends Exception {

    public int errorCode;

    public TransmitException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = 2000;
    }

    public TransmitException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    private TransmitException() {
    }
}
