package com.valmera.core;

/**
 * Delivers the update type and view offset to the visible view update callback. Does nothing if
 * none is set.
 */
public final class VisibleViewUpdateTask implements Runnable {
    public final BookView bookView;
    public final int updateType;
    public final int offset;

    public VisibleViewUpdateTask(BookView bookView, int updateType, int offset) {
        this.bookView = bookView;
        this.updateType = updateType;
        this.offset = offset;
    }

    @Override
    public final void run() {
        if (BookView.getVisibleViewUpdateCallback(this.bookView) != null) {
            BookView.IVisibleViewUpdateCallback callback = BookView.getVisibleViewUpdateCallback(this.bookView);
            callback.updateCurrentPage(this.updateType, this.offset);
        }
    }
}
