/*
 * Delivers a chapter index, a name and a progress value to the BookView's all-view-update
 * callback, and skips the call when none is registered.
 */
package com.valmera.core;

public final class ViewUpdateRunnable implements Runnable {
	public final BookView bookView;
	public final int index;
	public final String name;
	public final int progress;

	public ViewUpdateRunnable(BookView bookView, int index, String name, int progress) {
		this.bookView = bookView;
		this.index = index;
		this.name = name;
		this.progress = progress;
	}

	@Override
	public final void run() {
		// All three values pass through exactly as they were given to the constructor.
		if (BookView.getAllViewUpdateCallback(this.bookView) != null) {
			BookView.IAllViewUpdateCallback callback = BookView.getAllViewUpdateCallback(this.bookView);
			callback.update(this.index, this.name, this.progress);
		}
	}
}
