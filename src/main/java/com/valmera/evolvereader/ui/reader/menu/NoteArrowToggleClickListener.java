/*
 * Click handler that swaps which of a NoteMenu's two style panels is shown, based on its arrowIsUp
 * flag: when the flag is set the bottom panel shows and the top is GONE, otherwise the reverse.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.view.View;

public final class NoteArrowToggleClickListener implements View.OnClickListener {
    private final NoteMenu menu;

    public NoteArrowToggleClickListener(NoteMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        // This only reads arrowIsUp and never changes it.
        if (menu.arrowIsUp) {
            menu.binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(View.GONE);
            menu.binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(View.VISIBLE);
        }else {
            menu.binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(View.VISIBLE);
            menu.binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(View.GONE);
        }
    }
}
