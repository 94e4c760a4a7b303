/*
 * Drives the panel's seek bar. While the user drags, the time label follows the thumb and
 * userSeeking stops setChapterProgress from moving the bar; on release the final position is shown
 * and sent to Listener.onProgressSeek.
 */
package com.valmera.evolvereader.ui.reader.tts;

import android.widget.SeekBar;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ReaderTtsPanel panel;

    public ProgressSeekListener(ReaderTtsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        if (fromUser) {
            panel.binding.tvProgressTime.setText(ReaderTtsPanel.formatTime(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar sb) {
        panel.userSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar sb) {
        // Cleared before reporting so the next playback update may move the bar again.
        panel.userSeeking = false;
        int progress = sb.getProgress();
        panel.binding.tvProgressTime.setText(ReaderTtsPanel.formatTime(progress));
        ReaderTtsPanel.Listener l = panel.listener;
        if (l != null) l.onProgressSeek(progress);
    }
}
