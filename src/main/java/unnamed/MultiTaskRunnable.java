/*
 * Holds the UI-side callbacks of the reader, covering six task ids. One merges a page of search
 * results into ReaderActivity state and decides whether searching continues. Another removes a
 * bookmark popup from its ReaderView, and another toasts the outcome posted by ImageSaveRunnable.
 * The remaining three animate a BookMarkPopupView closed, resume a coroutine continuation, and run
 * a Runnable before completing an RxJava CompletableObserver. Each case casts first and second to
 * the types it expects, so the caller must pair taskId with matching arguments. Case 13 passes
 * this instance to its own animation listeners, and its second argument is a further
 * MultiTaskRunnable run at once when no animation is possible.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import com.valmera.core.SearchResult;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.utils.ToastHelper;

import io.reactivex.rxjava3.core.CompletableObserver;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;

/* Runs one of several small tasks, selected by taskId, on its two arguments. */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case does nothing.
     */
    public final int taskId;

    public final Object first;

    /**
     * Not final, unlike first.
     */
    public Object second;

    public MultiTaskRunnable(int taskId, Object first, Object second) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
    }

    /**
     * Detaches the popup only if it is still a child of this reader view, then releases it. The
     * view's field is cleared only while it still points at this popup, so a newer popup shown
     * meanwhile keeps its reference.
     */
    private final void dismiss() {
        BookMarkPopupView popupView = (BookMarkPopupView) this.second;
        ViewParent parent = popupView.getParent();
        ReaderView readerView = (ReaderView) this.first;
        if (parent == readerView) {
            readerView.removeView(popupView);
        }
        popupView.release();
        if (readerView.bookMarkPopupView == popupView) {
            readerView.bookMarkPopupView = null;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 10:
                // By use below, selectionStart is compared to the request id, selectionEnd to a
                // chapter index, and searchType to an html offset.
                SearchResultCallback searchResultCallback = (SearchResultCallback) this.first;
                ReaderActivity readerActivity = searchResultCallback.activity;
                int i2 = searchResultCallback.selectionStart;
                int i3 = searchResultCallback.selectionEnd;
                int i4 = searchResultCallback.searchType;
                SearchResult[] searchResultArr = (SearchResult[]) this.second;
                // Responses from an older request are dropped entirely, leaving searchLoading and
                // the result lists untouched.
                if (i2 == readerActivity.searchRequestId) {
                    readerActivity.searchLoading = false;
                    if (searchResultArr != null && searchResultArr.length != 0) {
                        int i5 = 0;
                        for (SearchResult searchResult : searchResultArr) {
                            if (searchResult != null && !TextUtils.isEmpty(searchResult.getChapterId())) {
                                String chapterId = searchResult.getChapterId();
                                int htmlOffset = searchResult.getHtmlOffset();
                                int strBeginOffset = searchResult.getStrBeginOffset();
                                int strEndOffset = searchResult.getStrEndOffset();
                                int pos = searchResult.getPos();
                                // Builds a key from the chapter id, three offsets and pos, so
                                // chapter "c1", offsets 120, 3 and 8 and pos 2 give
                                // "c1:120:3:8:2".
                                String string = chapterId + ":" + htmlOffset + ":" + strBeginOffset + ":" + strEndOffset + ":" + pos;
                                // The key set skips results already merged from earlier pages; i5
                                // counts only the new ones.
                                if (!readerActivity.searchResultIds.contains(string)) {
                                    readerActivity.searchResultIds.add(string);
                                    readerActivity.searchResults.add(searchResult);
                                    i5++;
                                }
                            }
                        }
                        // A page of 50 or more with at least one new result suggests more remain,
                        // so the next search resumes at the last result's chapter and offset. A
                        // page of only duplicates stops the search, so the same page is not
                        // requested again and again.
                        if (searchResultArr.length >= 50 && i5 != 0) {
                            SearchResult searchResult2 = searchResultArr[searchResultArr.length - 1];
                            readerActivity.searchStartChapter = searchResult2.getChapterIndex();
                            readerActivity.searchStartOffset = searchResult2.getHtmlOffset();
                            // Keeps the resume point moving forward: with selectionEnd 4,
                            // searchType 100 and a last result in chapter 4 at offset 90, the
                            // start offset becomes 101.
                            if (readerActivity.searchStartChapter == i3 && readerActivity.searchStartOffset <= i4) {
                                readerActivity.searchStartOffset = i4 + 1;
                            }
                            readerActivity.searchActive = true;
                        } else {
                            readerActivity.searchActive = false;
                        }
                        readerActivity.updateSearchBubble();
                        readerActivity.refreshSearchPanel();
                    } else {
                        // A null or empty page ends the search but still refreshes the bubble and
                        // panel.
                        readerActivity.searchActive = false;
                        readerActivity.updateSearchBubble();
                        readerActivity.refreshSearchPanel();
                    }
                }
                break;
            case 11:
                dismiss();
                break;
            case 12:
                ImageSaveResult imageSaveResult = (ImageSaveResult) this.second;
                boolean z2 = imageSaveResult.success;
                // first is the ImageSaveRunnable that posted this task, and its own first field is
                // the reader view.
                View view3 = (ReaderView) ((ImageSaveRunnable) this.first).first;
                if (z2) {
                    // The path is the relative Download path on API 29+ and the absolute file path
                    // below that.
                    ToastHelper.showSuccess(view3.getContext(), "图片已保存: " + (String) imageSaveResult.path);
                } else {
                    ToastHelper.showError(view3.getContext(), "图片保存失败");
                }
                break;
            case 13:
                BookMarkPopupView bookMarkPopupView = (BookMarkPopupView) this.first;
                ViewParent parent = bookMarkPopupView.getParent();
                View view4 = bookMarkPopupView.closeButton;
                DecelerateInterpolator decelerateInterpolator = bookMarkPopupView.interpolator;
                ImageContentView imageContentView = bookMarkPopupView.imageView;
                // With no parent, or a missing or recycled bitmap, the animation is skipped:
                // dismissing is cleared and the callback in second runs at once.
                if (parent == null || bookMarkPopupView.bitmap == null || bookMarkPopupView.bitmap.isRecycled()) {
                    MultiTaskRunnable onDismissed = (MultiTaskRunnable) this.second;
                    bookMarkPopupView.dismissing = false;
                    onDismissed.run();
                } else {
                    bookMarkPopupView.prepareDismiss();
                    imageContentView.resetMatrix();
                    imageContentView.animate().cancel();
                    view4.animate().cancel();
                    view4.setEnabled(false);
                    view4.animate().alpha(0.0f).setDuration(120L).setInterpolator(decelerateInterpolator).start();
                    RectF rectF = bookMarkPopupView.bounds;
                    imageContentView.resetMatrix();
                    // When the image does not contain the bounds, it simply fades out. Otherwise
                    // it animates from its base matrix to one mapping the drawable's intrinsic
                    // size onto the bounds: a 200x100 drawable into a 100x50 rect scales by 0.5 on
                    // both axes, and FILL would stretch any differing aspect ratio.
                    if (!imageContentView.containsBounds(rectF)) {
                        imageContentView.animate().alpha(0.0f).setDuration(240L).setInterpolator(decelerateInterpolator).start();
                    } else {
                        Matrix matrix = new Matrix(imageContentView.baseMatrix);
                        Matrix matrixTransferCurrentMatrix = new Matrix();
                        matrixTransferCurrentMatrix.setRectToRect(new RectF(0.0f, 0.0f, imageContentView.getDrawable().getIntrinsicWidth(), imageContentView.getDrawable().getIntrinsicHeight()), rectF, Matrix.ScaleToFit.FILL);
                        imageContentView.animateMatrix(matrix, matrixTransferCurrentMatrix, decelerateInterpolator);
                    }
                    // The popup alpha falls from startAlpha to 0 over 240 ms, matching the image
                    // animation, while the close button fades in 120 ms.
                    bookMarkPopupView.animator = ValueAnimator.ofInt(bookMarkPopupView.startAlpha, 0);
                    bookMarkPopupView.animator.setDuration(240L);
                    bookMarkPopupView.animator.setInterpolator(decelerateInterpolator);
                    // Both listeners receive this, which lets them reach the popup through first
                    // and the dismissal callback through second.
                    bookMarkPopupView.animator.addUpdateListener(new AlphaUpdateListener(6, this));
                    bookMarkPopupView.animator.addListener(new AnimationEndListener(2, this));
                    bookMarkPopupView.animator.start();
                }
                break;
            case 15:
                ((CancellableContinuation) this.first).resumeUndispatched((ExecutorCoroutineDispatcherImpl) this.second, Unit.INSTANCE);
                return;
            case 16:
                CompletableObserver completableObserver = (CompletableObserver) this.second;
                // The finally makes onComplete fire even when the runnable throws, and the
                // exception still propagates afterwards.
                try {
                    ((Runnable) this.first).run();
                } finally {
                    completableObserver.onComplete();
                }
                break;
        }
    }
}
