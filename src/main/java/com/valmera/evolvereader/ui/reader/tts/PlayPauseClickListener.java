/*
 * Forwards taps on the play/pause button to Listener.onPlayPause, reading the panel's listener
 * when tapped; a null listener makes the tap do nothing.
 */
package com.valmera.evolvereader.ui.reader.tts;

import android.view.View;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final ReaderTtsPanel panel;

    public PlayPauseClickListener(ReaderTtsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ReaderTtsPanel.Listener l = panel.listener;
        if (l != null) l.onPlayPause();
    }
}
