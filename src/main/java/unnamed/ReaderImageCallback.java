/*
 * Handles an image opened inside the book. It records a click guard, forwards the call to the
 * reader's own image callback if one is set, and works out where the image sits on screen. It then
 * shows the bitmap in a single BookMarkPopupView that is kept and reused over the reader. The
 * bounds come from the current page's chapter offset when possible; otherwise a box is placed
 * around the touch start point. A null or recycled bitmap produces an error toast instead of a
 * popup.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.valmera.core.BookView;
import com.valmera.core.Page;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.page.IPageController;
import com.valmera.evolvereader.utils.DeviceUtil;
import com.valmera.evolvereader.utils.ToastHelper;

/**
 * Shows an image opened from the book in a popup over the {@link ReaderView}.
 */
public final class ReaderImageCallback implements BookView.IOpenEPUBImageCallback {

	public final ReaderView view;

	public ReaderImageCallback(ReaderView view) {
		this.view = view;
	}

	@Override
	public void open(Bitmap bitmap, String src, int x, int y, int width, int height) {
		ReaderView readerView = view;
		// Stays empty when no page controller exists, and is still passed to the click guard.
		String chapterId = "";
		IPageController pageController = readerView.pageController;
		if (pageController != null) {
			chapterId = pageController.getCurrentChapterId();
		}
		// Runs before any bounds or popup work, so the guard is set even when the image later
		// fails to open.
		ReaderView.setClickGuard(readerView, chapterId, x, y, width, height);
		if (readerView.openEPUBImageCallback != null) {
			readerView.openEPUBImageCallback.open(bitmap, src, x, y, width, height);
		}

		RectF bounds = null;
		// Page-based bounds need a positive image size and a view that has been laid out;
		// otherwise this block is skipped and the fallback below applies.
		if (readerView.curPage != null && width > 0 && height > 0 && readerView.getWidth() > 0 && readerView.getHeight() > 0) {
			// The page is looked up at the touch start point, not at the reported image x and y.
			Page page = readerView.curPage.getPage(readerView.startX, readerView.startY);
			if (page != null && !TextUtils.isEmpty(page.getChapterId())) {
				// Only y is converted from a chapter offset to a view position; x is used as
				// reported, and both are then shifted by the current page's translation.
				float position = readerView.curPage.convertPageByViewOffsetToChapterStartToViewPosition(page.getChapterId(), x, y);
				bounds = new RectF(x + readerView.curPage.getX(),
						position + readerView.curPage.getY(),
						x + readerView.curPage.getX() + width,
						position + readerView.curPage.getY() + height);

				// A rectangle 1px or less on either side, or lying wholly outside the view, is
				// rejected so the fallback box is used instead.
				if (bounds.width() <= 1 || bounds.height() <= 1 || bounds.right <= 0 || bounds.left >= readerView.getWidth() || bounds.bottom <= 0 || bounds.top >= readerView.getHeight()) {
					bounds = null;
				}
			}
		}
		// fall back to a box centred on the touch point when the image position is unusable
		if (bounds == null && readerView.getWidth() > 0 && readerView.getHeight() > 0) {
			// 48dp is both the size used when the image reports no size and the smallest edge
			// passed to clamp.
			float defaultEdge = DeviceUtil.dpToPx(readerView.getContext(), 48f);
			float W = width > 0 ? (float) width : defaultEdge;
			float H = height > 0 ? (float) height : defaultEdge;
			float W2 = ReaderView.clamp(W, defaultEdge, (float) readerView.getWidth());
			float H2 = ReaderView.clamp(H, defaultEdge, (float) readerView.getHeight());
			float anchorX = ReaderView.clamp(readerView.startX, 0, (float) readerView.getWidth());
			float anchorY = ReaderView.clamp(readerView.startY, 0, (float) readerView.getHeight());
			// The range passed keeps the whole box inside the view. For example, with a
			// 1080px-wide view and a 144px box, the range is 0 to 936, and a touch at x 1050 gives
			// 978 before clamping.
			float left = ReaderView.clamp(anchorX - (W2 / 2), 0, (float) (readerView.getWidth() - W2));
			float top = ReaderView.clamp(anchorY - (H2 / 2), 0, (float) (readerView.getHeight() - H2));
			bounds = new RectF(left, top, left + W2, top + H2);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			readerView.removeTipPopupView();
			// The popup is created once and reused. If it is still attached, it is removed first,
			// because adding a view that already has a parent throws IllegalStateException.
			if (readerView.bookMarkPopupView == null) {
				readerView.bookMarkPopupView = new BookMarkPopupView(readerView.getContext());
				readerView.bookMarkPopupView.callback = new ReaderCallbackAdapter(readerView);
			} else if (readerView.bookMarkPopupView.getParent() != null) {
				readerView.removeView(readerView.bookMarkPopupView);
			}
			BookMarkPopupView popup = readerView.bookMarkPopupView;
			View background = popup.background;
			ImageContentView img = popup.imageContent;
			// A reused popup still holds state from its last showing, so each field is reset
			// before the new bitmap is set.
			popup.reset();
			popup.dismissing = false;
			popup.dragging = false;
			popup.bitmap = bitmap;
			popup.src = src;
			// The popup gets its own copy of the rectangle, or null if neither path produced
			// bounds.
			popup.bounds = bounds != null ? new RectF(bounds) : null;
			popup.scrollOffset = 0;
			popup.setBackgroundColor(0);
			img.clearImage();
			img.setAlpha(0f);
			img.setImageBitmap(bitmap);
			// Cancelling first stops an animation left from a previous showing from overriding the
			// alpha set on the next line.
			background.animate().cancel();
			background.setAlpha(0f);
			background.setEnabled(false);
			readerView.addView(readerView.bookMarkPopupView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			readerView.bookMarkPopupView.bringToFront();
			// Posted so that the cleanup task runs after the popup has been added and brought to
			// the front.
			readerView.bookMarkPopupView.post(new CleanupTask(26, readerView.bookMarkPopupView));
		} else {
			// Shows an error toast saying the image cannot be opened.
			ToastHelper.showError(readerView.getContext(), "图片无法打开");
		}
	}
}
