/*
 * Passes a state value to the controller's listener when posted to a Handler. The listener is
 * dereferenced without a check, so it must be set when the runnable runs.
 */
package com.valmera.evolvereader.tts;

public final class TtsStateRunnable implements java.lang.Runnable {

    public final ReaderTtsController controller;
    public final int state;

    public TtsStateRunnable(ReaderTtsController readerTtsController, int state) {
        this.controller = readerTtsController;
        this.state = state;
    }

    public final void run() {
        controller.listener.onTtsStateChanged(this.state);
    }
}
