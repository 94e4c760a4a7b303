package com.valmera.evolvereader.tts;

/**
 * Tells the controller's listener, on the main thread, which segment is being read and under which
 * chapter title.
 */
public final class TtsChapterTitleUpdater implements Runnable {
    public final ReaderTtsController controller;
    public final TtsTextSegment segment;
    public final String chapterTitle;

    public TtsChapterTitleUpdater(ReaderTtsController controller, TtsTextSegment segment, String chapterTitle) {
        this.controller = controller;
        this.segment = segment;
        this.chapterTitle = chapterTitle;
    }

    @Override
    public final void run() {
        if (controller.listener != null) {
            controller.listener.onTtsSegmentChanged(segment, chapterTitle);
        }
    }
}
