/*
 * Hands a stored path to the BookView's open-external-URL callback when run. If no callback is
 * registered, the run does nothing.
 */
package com.valmera.core;

public final class OpenBookRunnable implements Runnable {
    public final BookView bookView;
    public final String path;

    public OpenBookRunnable(BookView bookView, String path) {
        this.bookView = bookView;
        this.path = path;
    }

    @Override
    public final void run() {
        if (BookView.getOpenExternalUrlCallback(this.bookView) != null) {
            BookView.getOpenExternalUrlCallback(this.bookView).open(this.path);
        }
    }
}
