/*
 * Passes delete taps, with the item and its adapter position, to the dialog's listener; with no
 * listener set the tap is ignored and the dialog stays open.
 */
package com.valmera.evolvereader.ui.reader.note;

import com.valmera.evolvereader.model.MarkItem;

public final class NoteListDeleteListener implements CustomMarkAdapter.OnDeleteClickListener {
    public final NoteListDialog dialog;
    
    public NoteListDeleteListener(NoteListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onDeleteClick(MarkItem item, int position) {
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onNoteItemDeleteClick(item, position);
        }
    }
}
