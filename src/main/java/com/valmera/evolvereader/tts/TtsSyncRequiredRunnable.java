/*
 * Passes the sync-required flag to the controller's listener when posted to a Handler. The
 * listener is dereferenced without a null check, so it must be set by the time the runnable runs.
 */
package com.valmera.evolvereader.tts;

public final class TtsSyncRequiredRunnable implements java.lang.Runnable {

    public final ReaderTtsController controller;
    public final boolean syncRequired;

    public TtsSyncRequiredRunnable(ReaderTtsController readerTtsController, boolean syncRequired) {
        this.controller = readerTtsController;
        this.syncRequired = syncRequired;
    }

    public final void run() {
        controller.listener.onTtsSyncRequired(this.syncRequired);
    }
}
