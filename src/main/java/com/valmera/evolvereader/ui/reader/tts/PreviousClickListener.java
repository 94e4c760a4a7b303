/*
 * Forwards taps on the previous button to Listener.onPrevious, reading the panel's listener when
 * tapped; taps are ignored while it is null.
 */
package com.valmera.evolvereader.ui.reader.tts;

import android.view.View;

public final class PreviousClickListener implements View.OnClickListener {
    public final ReaderTtsPanel panel;

    public PreviousClickListener(ReaderTtsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ReaderTtsPanel.Listener l = panel.listener;
        if (l != null) l.onPrevious();
    }
}
