package com.valmera.evolvereader.tts;

/**
 * Hands the engine's preparation progress to the controller's listener on the main thread.
 */
public final class TtsInitProgressRunnable implements Runnable {
    public final ReaderTtsController controller;
    public final int progress;
    public final String message;

    public TtsInitProgressRunnable(ReaderTtsController controller, int progress, String message) {
        this.controller = controller;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public final void run() {
        if (controller.listener != null) {
            controller.listener.onTtsPrepareProgress(progress, message);
        }
    }
}
