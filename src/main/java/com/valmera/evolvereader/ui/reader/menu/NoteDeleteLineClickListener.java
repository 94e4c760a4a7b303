/*
 * Forwards a click to the listener given at construction as option 1, with the NoteMenu's
 * operateStyle and colorIndex read at click time; when that listener is null the click does
 * nothing.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.view.View;

public final class NoteDeleteLineClickListener implements View.OnClickListener {
    private final NoteMenu menu;
    private final NoteMenu.IOptionOnClickListener listener;

    public NoteDeleteLineClickListener(NoteMenu menu, NoteMenu.IOptionOnClickListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    // Option 1: delete line
    @Override
    public final void onClick(View v) {
        if (listener != null) listener.OptionOnClicked(
                1,
                menu.operateStyle,
                menu.colorIndex
        );
    }
}
