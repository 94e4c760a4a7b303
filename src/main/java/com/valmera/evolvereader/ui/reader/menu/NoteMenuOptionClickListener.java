/*
 * Forwards a click on a note menu option to the note menu's option callback as code 3, together
 * with the menu's operateStyle and colorIndex read at click time, so the callback sees the latest
 * selection; with no callback the click does nothing.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.view.View;

public final class NoteMenuOptionClickListener implements View.OnClickListener {
    public final NoteMenu noteMenu;
    public final NoteMenu.IOptionOnClickListener iOptionOnClickListener;

    public NoteMenuOptionClickListener(NoteMenu noteMenu, NoteMenu.IOptionOnClickListener iOptionOnClickListener) {
        this.noteMenu = noteMenu;
        this.iOptionOnClickListener = iOptionOnClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NoteMenu.IOptionOnClickListener iOptionOnClickListener = this.iOptionOnClickListener;
        if (iOptionOnClickListener != null) {
            NoteMenu noteMenu = this.noteMenu;
            iOptionOnClickListener.OptionOnClicked(3, noteMenu.operateStyle, noteMenu.colorIndex);
        }
    }
}
