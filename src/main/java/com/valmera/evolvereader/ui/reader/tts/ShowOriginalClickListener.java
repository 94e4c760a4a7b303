package com.valmera.evolvereader.ui.reader.tts;

import android.view.View;

/**
 * Forwards the current-page click as onShowOriginal; a null listener ignores the click.
 */
public final class ShowOriginalClickListener implements View.OnClickListener {
    public final ReaderTtsPanel panel;

    public ShowOriginalClickListener(ReaderTtsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ReaderTtsPanel.Listener l = panel.listener;
        if (l != null) l.onShowOriginal();
    }
}
