package com.valmera.evolvereader.tts;

import java.util.List;

/**
 * Hands the speaker list and the chosen speaker to the controller's listener on the main thread,
 * after the speaker was changed.
 */
public final class TtsSpeakersChangedRunnable implements Runnable {
    public final ReaderTtsController controller;
    public final List<TtsSpeaker> speakers;
    public final int speakerId;

    public TtsSpeakersChangedRunnable(ReaderTtsController controller, List<TtsSpeaker> speakers, int speakerId) {
        this.controller = controller;
        this.speakers = speakers;
        this.speakerId = speakerId;
    }

    @Override
    public final void run() {
        if (controller.listener != null) {
            controller.listener.onTtsSpeakersChanged(speakers, speakerId);
        }
    }
}
