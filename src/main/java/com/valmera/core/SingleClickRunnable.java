/*
 * Forwards a single tap, with its chapter id, touch coordinates and offset, to the BookView's
 * content-view click listener.
 */
package com.valmera.core;

public final class SingleClickRunnable implements Runnable {
	public final BookView bookView;
	public final String chapterId;
	public final float touchX;
	public final float touchY;
	public final int offset;

	public SingleClickRunnable(BookView bookView, String chapterId, float touchX, float touchY, int offset) {
		this.bookView = bookView;
		this.chapterId = chapterId;
		this.touchX = touchX;
		this.touchY = touchY;
		this.offset = offset;
	}

	@Override
	public final void run() {
		// Without a registered listener the tap is dropped. The fields are final, so the listener
		// gets the values captured at construction.
		if (BookView.getContentViewOnclickListener(this.bookView) != null) {
			BookView.IContentViewOnclickListener listener = BookView.getContentViewOnclickListener(this.bookView);
			listener.handleSingleClick(this.chapterId, this.touchX, this.touchY, this.offset);
		}
	}
}
