/*
 * Passes a page index to the page-cache-finished callback on a BookView, and calls update only
 * when a callback is registered.
 */
package com.valmera.core;

public final class IndexUpdateRunnable implements Runnable {
	public final BookView bookView;
	public final int index;

	public IndexUpdateRunnable(BookView bookView, int index) {
		this.bookView = bookView;
		this.index = index;
	}

	@Override
	public final void run() {
		if (BookView.getPageCacheFinishedCallback(this.bookView) != null) {
			BookView.getPageCacheFinishedCallback(this.bookView).update(this.index);
		}
	}
}
