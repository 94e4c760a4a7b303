/*
 * Keeps an error message and its cause until it runs, then passes both to the controller's
 * listener.
 */
package com.valmera.evolvereader.tts;

/**
 * Hands a TTS failure to the controller's listener on the main thread.
 */
public final class ReportErrorRunnable implements Runnable {
    public final ReaderTtsController controller;
    public final String message;
    public final Throwable throwable;

    public ReportErrorRunnable(ReaderTtsController controller, String message, Throwable throwable) {
        this.controller = controller;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        // The listener is read when this runs, not when it is posted; if none is set at that
        // moment, the error is dropped.
        if (controller.listener != null) {
            controller.listener.onTtsError(message, throwable);
        }
    }
}
