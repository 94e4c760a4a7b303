/*
 * Passes taps on note items from the adapter to the dialog's listener when one is set; a tap also
 * closes the dialog, while a long press leaves it open.
 */
package com.valmera.evolvereader.ui.reader.note;

import com.valmera.evolvereader.model.MarkItem;

public final class NoteListClickListener implements CustomMarkAdapter.OnCustomMarkClickListener {
    public final NoteListDialog dialog;
    
    public NoteListClickListener(NoteListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onCustomMarkClick(MarkItem item) {
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onNoteItemClick(item);
        }
        // Dismiss runs even with no listener set, and NoteListDialog.dismiss closes open swipes
        // first.
        dialog.dismiss();
    }
    
    @Override
    public final void onCustomMarkLongClick(MarkItem item) {
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onNoteItemLongClick(item);
        }
    }
}
