package com.valmera.core;

/**
 * Hands a tapped note image, with its source, view size and position, to the note image listener.
 * Does nothing if none is set.
 */
public final class NoteImageOnClickTask implements Runnable {
    public final BookView bookView;
    public final String note;
    public final String src;
    public final int viewWidth;
    public final int viewHeight;
    public final int x;
    public final int y;

    public NoteImageOnClickTask(BookView bookView, String note, String src, int viewWidth, int viewHeight, int x, int y) {
        this.bookView = bookView;
        this.note = note;
        this.src = src;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        if (BookView.getNoteImageOnClicked(this.bookView) != null) {
            BookView.INoteImageOnClicked listener = BookView.getNoteImageOnClicked(this.bookView);
            listener.show(this.note, this.src, this.viewWidth, this.viewHeight, this.x, this.y);
        }
    }
}
