package unnamed;

import com.valmera.core.callback.ICloseBookCallback;
import com.valmera.evolvereader.ui.reader.seekbar.DualThumbSeekBar;

/**
 * Kind 3 tells a close-book callback that closing ended. Kind 12 is the seek bar's pause task: a
 * drag that rests reports the progress it rests on.
 */
public final class CloseBookCallbackTask implements Runnable {
    public final int kind;
    public final Object target;

    public CloseBookCallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12: {
                DualThumbSeekBar seekBar = (DualThumbSeekBar) this.target;
                if (seekBar.tracking && seekBar.seekBarListener != null) {
                    seekBar.seekBarListener.onPauseOnTracking(seekBar.currentProgress);
                }
                return;
            }
            default:
                ((ICloseBookCallback) this.target).finish();
                return;
        }
    }
}
