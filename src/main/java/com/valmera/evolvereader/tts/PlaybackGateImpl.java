/*
 * Lets the engine's playback loop ask the controller whether to pause, wait or stop. Each gate is
 * bound to the request generation it was created for.
 */
package com.valmera.evolvereader.tts;

public final class PlaybackGateImpl implements SherpaTtsEngine.PlaybackGate {

    public final int generation;
    public final ReaderTtsController controller;

    public PlaybackGateImpl(ReaderTtsController readerTtsController, int generation) {
        this.controller = readerTtsController;
        this.generation = generation;
    }

    @Override // com.valmera.evolvereader.tts.SherpaTtsEngine.PlaybackGate
    public final boolean isPaused() {
        return controller.paused;
    }

    @Override // com.valmera.evolvereader.tts.SherpaTtsEngine.PlaybackGate
    public final boolean shouldStop() {
        // Stop when the controller reports this gate's generation as stale, or when a restart is
        // pending. Playback from an older request therefore ends once a newer one begins.
        return controller.isStale(this.generation) || controller.restartPending;
    }

    @Override // com.valmera.evolvereader.tts.SherpaTtsEngine.PlaybackGate
    public final void waitIfPaused() throws InterruptedException {
        controller.awaitResume();
    }
}
