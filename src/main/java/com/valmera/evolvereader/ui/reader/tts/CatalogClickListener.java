/*
 * Forwards taps on the panel's return-progress action to Listener.onCatalogClick, reading the
 * listener at tap time; nothing happens while it is null.
 */
package com.valmera.evolvereader.ui.reader.tts;

import android.view.View;

public final class CatalogClickListener implements View.OnClickListener {
    public final ReaderTtsPanel panel;

    public CatalogClickListener(ReaderTtsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        ReaderTtsPanel.Listener l = panel.listener;
        if (l != null) l.onCatalogClick();
    }
}
