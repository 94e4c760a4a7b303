package com.valmera.evolvereader.ui.reader.tts;

import android.view.View;

/**
 * Forwards the speed click, passing the clicked view as anchor; null listener ignores it.
 */
public final class SpeedClickListener implements View.OnClickListener {
    public final ReaderTtsPanel panel;

    public SpeedClickListener(ReaderTtsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ReaderTtsPanel.Listener l = panel.listener;
        if (l != null) l.onSpeedClick(v);
    }
}
