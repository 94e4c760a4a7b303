package com.valmera.evolvereader.tts;

import java.util.List;

/**
 * Hands the speakers found once the engine is ready, and the chosen one, to the controller's
 * listener on the main thread.
 */
public final class TtsSpeakersRunnable implements Runnable {
    public final ReaderTtsController controller;
    public final List speakers;
    public final int speakerId;

    public TtsSpeakersRunnable(ReaderTtsController controller, List speakers, int speakerId) {
        this.controller = controller;
        this.speakers = speakers;
        this.speakerId = speakerId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        if (controller.listener != null) {
            controller.listener.onTtsSpeakersChanged((List<TtsSpeaker>) speakers, speakerId);
        }
    }
}
