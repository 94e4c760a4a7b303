/*
 * Forwards taps on the next button to Listener.onNext, reading the panel's listener when tapped;
 * taps are ignored while it is null.
 */
package com.valmera.evolvereader.ui.reader.tts;

import android.view.View;

public final class NextClickListener implements View.OnClickListener {
    public final ReaderTtsPanel panel;

    public NextClickListener(ReaderTtsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ReaderTtsPanel.Listener l = panel.listener;
        if (l != null) l.onNext();
    }
}
