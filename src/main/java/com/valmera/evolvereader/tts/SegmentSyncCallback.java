/*
 * After a successful sync, re-reads the current page's readable segments and points the controller
 * at the one matching the stored segment. It then refreshes the visual progress.
 */
package com.valmera.evolvereader.tts;

import java.util.ArrayList;

public final class SegmentSyncCallback implements ReaderTtsController.SyncCallback {

    public final ReaderTtsController controller;
    public final int generation;
    public final TtsTextSegment segment;

    public SegmentSyncCallback(ReaderTtsController readerTtsController, int generation, TtsTextSegment ttsTextSegment) {
        this.controller = readerTtsController;
        this.generation = generation;
        this.segment = ttsTextSegment;
    }

    @Override // com.valmera.evolvereader.tts.ReaderTtsController.SyncCallback
    public final void onSynced(boolean success, String str) {
        // A failed sync leaves the controller state unchanged and reports nothing.
        if (!success) {
            return;
        }
        ReaderTtsController readerTtsController = controller;
        synchronized (readerTtsController.stateLock) {
            // Discards the result if playback has stopped or a newer request has replaced the
            // generation captured here.
            if (readerTtsController.stopped || this.generation != readerTtsController.requestId) {
                return;
            }
            ArrayList readableSegments = ReaderTtsController.filterReadable(readerTtsController.navigator.getCurrentTtsPageSegments());
            int resumeIndex = ReaderTtsController.findResumeIndex(readerTtsController, readableSegments, this.segment);
            // A negative index means no match and changes nothing. An index equal to the list size
            // is accepted.
            if (resumeIndex < 0 || resumeIndex > readableSegments.size()) {
                return;
            }
            // Segments, index and revision are updated together while holding stateLock.
            readerTtsController.segments = readableSegments;
            readerTtsController.segmentIndex = resumeIndex;
            readerTtsController.revision++;
        }
        // Called after the lock has been released.
        readerTtsController.refreshCurrentVisualProgress(true);
    }
}
