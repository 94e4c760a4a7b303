/*
 * Handles taps and long presses from BookNoteAdapter for NoteDataActivity. Tapping a mark or note
 * opens ReaderActivity at that mark, while header taps and all long presses do nothing.
 */
package com.valmera.evolvereader.ui.mine.notedata;

import android.content.Context;
import android.content.Intent;

import com.valmera.evolvereader.model.BookNoteItem;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

public final class NoteMarkNavigator implements BookNoteAdapter.OnBookMarkClickListener {
    public final NoteDataActivity activity;

    public NoteMarkNavigator(NoteDataActivity activity) {
        this.activity = activity;
    }

    /**
     * The book goes in as the "book" extra, and the mark's chapter id and start offset go in as
     * "chapter_id" and "offset". The intent is started from the activity, so no new-task flag is
     * needed.
     */
    @Override
    public final void onMarkOrNoteClick(BookNoteItem bookNote, MarkItem bookMark) {
        final Context ctx = activity;
        final Intent intent = new Intent(ctx.getApplicationContext(), ReaderActivity.class);
        intent.putExtra("book", bookNote.getBook());
        intent.putExtra("chapter_id", bookMark.getCustomMark().getChapterId());
        intent.putExtra("offset", bookMark.getCustomMark().getStartOffset());
        ctx.startActivity(intent);
    }

    @Override
    public final void onBookHeaderClick(BookNoteItem bookNote) {}

    @Override
    public final void onBookHeaderLongClick(BookNoteItem bookNote) {}

    @Override
    public final void onMarkOrNoteLongClick(BookNoteItem bookNote, MarkItem bookMark) {}
}
