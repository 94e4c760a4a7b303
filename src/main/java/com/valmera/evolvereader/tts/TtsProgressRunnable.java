/*
 * Delivers one progress and max pair to the controller's listener when posted to a Handler. The
 * listener is read when the runnable runs, not when it is built.
 */
package com.valmera.evolvereader.tts;

public final class TtsProgressRunnable implements Runnable {

    public final ReaderTtsController controller;
    public final int progress;
    public final int max;

    public TtsProgressRunnable(ReaderTtsController readerTtsController, int progress, int max) {
        this.controller = readerTtsController;
        this.progress = progress;
        this.max = max;
    }

    public final void run() {
        controller.listener.onTtsProgress(this.progress, this.max);
    }
}
