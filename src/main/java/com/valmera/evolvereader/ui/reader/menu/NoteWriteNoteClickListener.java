/*
 * Forwards a click to the listener given at construction as option 2, passing the NoteMenu's
 * operateStyle and colorIndex as they are at click time; a null listener makes the click a no-op.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.view.View;

public final class NoteWriteNoteClickListener implements View.OnClickListener {
    private final NoteMenu menu;
    private final NoteMenu.IOptionOnClickListener listener;

    public NoteWriteNoteClickListener(NoteMenu menu, NoteMenu.IOptionOnClickListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    // Option 2: write note
    @Override
    public final void onClick(View v) {
        if (listener != null) listener.OptionOnClicked(
                2,
                menu.operateStyle,
                menu.colorIndex
        );
    }
}
