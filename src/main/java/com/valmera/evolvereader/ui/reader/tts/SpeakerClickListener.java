package com.valmera.evolvereader.ui.reader.tts;

import android.view.View;

/**
 * Forwards the speaker click, passing the clicked view as anchor; null listener ignores it.
 */
public final class SpeakerClickListener implements View.OnClickListener {
    public final ReaderTtsPanel panel;

    public SpeakerClickListener(ReaderTtsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ReaderTtsPanel.Listener l = panel.listener;
        if (l != null) l.onSpeakerClick(v);
    }
}
