package unnamed;

import com.valmera.evolvereader.tts.TtsTextSegment;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * Carries a TTS segment onto the main thread. Kind 0 makes the reader follow the segment, kind 1
 * seeks the reader to it.
 */
public final class TtsSegmentRunnable implements Runnable {
    public final ReaderActivity activity;
    public final TtsTextSegment segment;
    public final int kind;

    public TtsSegmentRunnable(ReaderActivity activity, TtsTextSegment segment, int kind) {
        this.activity = activity;
        this.segment = segment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ReaderActivity.syncReaderToTtsSegment(this.activity, this.segment);
                return;
            default:
                ReaderActivity.seekReaderToTtsSegment(this.activity, this.segment);
                return;
        }
    }
}
