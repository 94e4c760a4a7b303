/*
 * Bundles a bitmap, its source string, its size and its offsets. When run, it passes all six
 * unchanged to the BookView's image-open callback.
 */
package com.valmera.core;

import android.graphics.Bitmap;

public final class OpenImageRunnable implements Runnable {
	public final BookView bookView;
	public final Bitmap bitmap;
	public final String src;
	public final int width;
	public final int height;
	public final int offsetX;
	public final int offsetY;

	public OpenImageRunnable(BookView bookView, Bitmap bitmap, String src, int width, int height, int offsetX, int offsetY) {
		this.bookView = bookView;
		this.bitmap = bitmap;
		this.src = src;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public final void run() {
		// When the accessor returns null the run does nothing; otherwise the callback is fetched
		// again into a local before open is called.
		if (BookView.getOpenEPUBImageCallback(this.bookView) != null) {
			BookView.IOpenEPUBImageCallback callback = BookView.getOpenEPUBImageCallback(this.bookView);
			callback.open(this.bitmap, this.src, this.width, this.height, this.offsetX, this.offsetY);
		}
	}
}
