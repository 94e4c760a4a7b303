package com.valmera.evolvereader.ui.mine.notedata;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LineMarkViewHolder;
import unnamed.NoteViewHolder;

/**
 * Swipe-left on a line mark or note row of the all-notes list opens that row, showing its delete
 * button. Book and chapter headers don't swipe, and nothing can be dragged.
 */
public final class NoteDataSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final BookNoteAdapter adapter;

    public NoteDataSwipeCallback(BookNoteAdapter adapter) {
        super(0, ItemTouchHelper.LEFT);
        this.adapter = adapter;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof LineMarkViewHolder || viewHolder instanceof NoteViewHolder) {
            return ItemTouchHelper.LEFT;
        }
        return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.openSwipeItem(position);
        }
    }
}
