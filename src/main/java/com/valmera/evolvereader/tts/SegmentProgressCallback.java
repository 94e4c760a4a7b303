/*
 * Routes the engine's progress for one segment to the controller. The segment fixed at
 * construction is attached, so the controller knows which segment each progress and max pair
 * belongs to.
 */
package com.valmera.evolvereader.tts;

public final class SegmentProgressCallback implements SherpaTtsEngine.ProgressCallback {

    public final ReaderTtsController controller;
    public final TtsTextSegment segment;

    public SegmentProgressCallback(ReaderTtsController readerTtsController, TtsTextSegment ttsTextSegment) {
        this.controller = readerTtsController;
        this.segment = ttsTextSegment;
    }

    @Override // com.valmera.evolvereader.tts.SherpaTtsEngine.ProgressCallback
    public final void onProgress(int progress, int max) {
        controller.reportSegmentProgress(this.segment, progress, max);
    }
}
