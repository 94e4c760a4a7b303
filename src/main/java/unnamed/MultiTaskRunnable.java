package unnamed;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.core.SearchResult;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.utils.ToastHelper;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.crash.anr.TraceFileHelper;
import com.tencent.bugly.proguard.ai;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.aq;
import com.tencent.bugly.proguard.ay;
import com.tencent.bugly.proguard.s;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.internal.LimitedDispatcher;

/* Runs one of several small tasks, selected by taskId, on its two arguments. */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value without its own case falls to the default branch.
     */
    public final int taskId;

    public final Object first;

    /**
     * Not final: the task-loop branch stores the next pending task here before redispatching this
     * runnable.
     */
    public Object second;

    public MultiTaskRunnable(int taskId, Object first, Object second) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
    }

    /**
     * Registration holds the monitor of second while using first. Any Throwable is caught and only
     * its stack trace is printed, so a failed registration never reaches the caller.
     */
    private final void registerBuglyReceiver() {
        try {
            al.a(aq.b().getClass(), "Register broadcast receiver of Bugly.");
            synchronized ((aq) this.second) {
                aq.b((aq) this.first).registerReceiver(aq.b(), aq.a((aq) this.first),
                        "com.tencent.bugly.BuglyBroadcastReceiver.permission", null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three fields as the other constructor, but takes second before first; the boolean is
     * not stored.
     */
    public MultiTaskRunnable(Object second, Object first, int taskId, boolean toArray) {
        this.taskId = taskId;
        this.second = second;
        this.first = first;
    }

    /**
     * Sets the disposed flag before taking the task out of the worker's queue; a task that is no
     * longer queued leaves the queue as it was.
     */
    private final void disposeTask() {
        ((DisposableTask) this.second).disposed = true;
        ((TrampolineTaskWorker) this.first).queue.remove((DisposableTask) this.second);
    }

    /**
     * Removes the popup only while this reader view is still its parent, then releases it. The
     * reader's reference is cleared only if it still points at this popup, so a newer popup set in
     * the meantime stays in place.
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

    private final void emitError() {
        ((SingleEmitterHolder) this.first).innerEmitter.onError((Throwable) this.second);
    }

    private final void emitSuccess() {
        ((SingleEmitterHolder) this.first).innerEmitter.onSuccess(this.second);
    }

    private final void removeListener() {
        ((Lifecycle) this.second).removeObserver((WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1) this.first);
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            // Subscribes the upstream on whatever thread executes this runnable.
            case 0:
                ((ObservableSubscribeOn) this.first).source.subscribe((SubscribeObserver) this.second);
                break;
            case 1:
                OverflowMenuPopup overflowPopup = (OverflowMenuPopup) this.second;
                Object obj = this.first;
                // The menu mode is changed only when e() returns non-null.
                if (androidx.appcompat.widget.c_2.e((androidx.appcompat.widget.c_2) obj) != null) {
                    androidx.appcompat.widget.c_2.f((androidx.appcompat.widget.c_2) obj).changeMenuMode();
                }
                View view = (View) androidx.appcompat.widget.c_2.g((androidx.appcompat.widget.c_2) this.first);
                // The popup is stored in o only when the anchor view is attached to a window and
                // tryShow() succeeds; q is cleared on every path.
                if (view != null && view.getWindowToken() != null && overflowPopup.tryShow()) {
                    Object obj2 = this.first;
                    ((androidx.appcompat.widget.c_2) obj2).o = overflowPopup;
                }
                ((androidx.appcompat.widget.c_2) this.first).q = null;
                break;
            case 2:
                ((ActivityRecreatorCallback) this.second).activity = this.first;
                break;
            case 3:
                ((Application) this.second).unregisterActivityLifecycleCallbacks((ActivityRecreatorCallback) this.first);
                break;
            case 4:
                Object activity = this.first;
                Object obj3 = this.second;
                try {
                    // Prefers the variant that takes a reason string; otherwise the two-argument
                    // performStop is used.
                    Method method = ActivityRecreationHelper.performStopWithReason;
                    if (method != null) {
                        method.invoke(obj3, activity, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreationHelper.performStop.invoke(obj3, activity, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are dropped silently, and any other
                    // Throwable is only logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                }
                break;
            case 5:
                // Starts the change animation of every entry in the batch. The old view moves by
                // the distance between its end and start positions while fading out; the new view
                // returns to zero translation and fades in. With c, d = 0, 0 and e, f = 30, 40 the
                // old view ends at translation 30, 40.
                DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    Object item = arrayList.get(index);
                    index++;
                    androidx.recyclerview.widget.p pVar = (androidx.recyclerview.widget.p) item;
                    ArrayList arrayList2 = defaultItemAnimator.r;
                    RecyclerView.ViewHolder viewHolder = pVar.a;
                    View oldView = viewHolder == null ? null : viewHolder.itemView;
                    RecyclerView.ViewHolder viewHolder2 = pVar.b;
                    View newView = viewHolder2 != null ? viewHolder2.itemView : null;
                    if (oldView != null) {
                        ViewPropertyAnimator animate = oldView.animate().setDuration(defaultItemAnimator.getChangeDuration());
                        arrayList2.add(pVar.a);
                        animate.translationX(pVar.e - pVar.c);
                        animate.translationY(pVar.f - pVar.d);
                        animate.alpha(0.0f).setListener(new androidx.recyclerview.widget.n(defaultItemAnimator, pVar, animate, oldView)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator animate2 = newView.animate();
                        arrayList2.add(pVar.b);
                        animate2.translationX(0.0f).translationY(0.0f).setDuration(defaultItemAnimator.getChangeDuration()).alpha(1.0f).setListener(new androidx.recyclerview.widget.o(defaultItemAnimator, pVar, animate2, newView)).start();
                    }
                }
                // The batch is emptied and removed from n only after every animation in it has
                // started.
                arrayList.clear();
                defaultItemAnimator.n.remove(arrayList);
                break;
            case 6:
                ((DelayedTask) this.second).disposable.replace(((ExecutorScheduler) this.first).scheduleDirect((DelayedTask) this.second));
                return;
            case 7:
                // Hardware bitmaps are unblocked before ready is set, the draw listener is removed
                // and the pending list is cleared.
                HardwareConfigState.getInstance().unblockHardwareBitmaps();
                ((DrawListener) this.first).state.ready = true;
                ((DrawListener) this.first).view.getViewTreeObserver().removeOnDrawListener((DrawListener) this.second);
                ((DrawListener) this.first).state.pending.clear();
                return;
            case 8:
                LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.first;
                // Counts the tasks taken from the dispatcher during this run.
                int i = 0;
                while (true) {
                    try {
                        ((Runnable) this.second).run();
                    } catch (Throwable th2) {
                        // A failing task goes to the coroutine exception handler, and the loop
                        // goes on with the next task.
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th2);
                    }
                    // a() returns the next queued task or null; null ends the loop.
                    Runnable nextTask = limitedDispatcher.a();
                    if (nextTask == null) {
                        return;
                    }
                    this.second = nextTask;
                    i++;
                    // After 16 tasks, hand the rest back to the dispatcher if it wants to dispatch.
                    if (i >= 16 && limitedDispatcher.c.isDispatchNeeded(limitedDispatcher)) {
                        // This same runnable is redispatched with the pending task already in
                        // second, so that task runs first. Example: after 16 tasks have run and a
                        // 17th is waiting, the 17th runs on the next dispatch. When no dispatch is
                        // needed, the loop keeps draining here.
                        limitedDispatcher.c.dispatch(limitedDispatcher, this);
                        return;
                    }
                }
            case 9:
                ((MaybeSource) this.first).subscribe((MaybeSourceObserver) this.second);
                break;
            case 10:
                SearchResultCallback searchResultCallback = (SearchResultCallback) this.first;
                ReaderActivity readerActivity = searchResultCallback.activity;
                int i2 = searchResultCallback.searchId;
                int i3 = searchResultCallback.chapterOffset;
                int i4 = searchResultCallback.searchOffset;
                SearchResult[] searchResultArr = (SearchResult[]) this.second;
                // Results of an older request are dropped entirely, and searchLoading is left
                // unchanged.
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
                                // Duplicate key built from the chapter id and four offsets, such
                                // as "c7:120:3:9:2"; a result whose key is already known is not
                                // added again.
                                String string = chapterId + ":" + htmlOffset + ":" + strBeginOffset + ":" + strEndOffset + ":" + pos;
                                if (!readerActivity.searchResultIds.contains(string)) {
                                    readerActivity.searchResultIds.add(string);
                                    readerActivity.searchResults.add(searchResult);
                                    i5++;
                                }
                            }
                        }
                        // At least 50 results with at least one new one means another page may
                        // follow; the next search starts at the last result's chapter and offset.
                        if (searchResultArr.length >= 50 && i5 != 0) {
                            SearchResult searchResult2 = searchResultArr[searchResultArr.length - 1];
                            readerActivity.searchStartChapter = searchResult2.getChapterIndex();
                            readerActivity.searchStartOffset = searchResult2.getHtmlOffset();
                            // If that position is not past the request's offset in the same
                            // chapter, it moves one past it. Example: a request offset of 200 and
                            // a last result at 180 in the same chapter give a start offset of 201.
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
                // Only the reader view's context is used, to show the toast.
                View view3 = (ReaderView) ((ImageSaveRunnable) this.first).first;
                if (z2) {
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
                // With the popup detached or its bitmap missing or recycled, no animation runs:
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
                    // The close button is disabled before it fades out over 120 ms, so it takes no
                    // taps during the fade.
                    view4.setEnabled(false);
                    view4.animate().alpha(0.0f).setDuration(120L).setInterpolator(decelerateInterpolator).start();
                    RectF rectF = bookMarkPopupView.bounds;
                    imageContentView.resetMatrix();
                    // When the image does not contain the target bounds it only fades out;
                    // otherwise its matrix is animated from the base matrix to the target.
                    if (!imageContentView.containsBounds(rectF)) {
                        imageContentView.animate().alpha(0.0f).setDuration(240L).setInterpolator(decelerateInterpolator).start();
                    } else {
                        Matrix matrix = new Matrix(imageContentView.baseMatrix);
                        Matrix matrixTransferCurrentMatrix = new Matrix();
                        // FILL maps the drawable's intrinsic rectangle onto the bounds with
                        // separate x and y scales; a 100 x 50 drawable into a 200 x 200 rectangle
                        // scales by 2 and 4.
                        matrixTransferCurrentMatrix.setRectToRect(new RectF(0.0f, 0.0f, imageContentView.getDrawable().getIntrinsicWidth(), imageContentView.getDrawable().getIntrinsicHeight()), rectF, Matrix.ScaleToFit.FILL);
                        imageContentView.animateMatrix(matrix, matrixTransferCurrentMatrix, decelerateInterpolator);
                    }
                    // The backdrop alpha runs from startAlpha to 0 over the same 240 ms as the
                    // image. Both listeners get this runnable, which carries the popup in first
                    // and the callback in second.
                    bookMarkPopupView.animator = ValueAnimator.ofInt(bookMarkPopupView.startAlpha, 0);
                    bookMarkPopupView.animator.setDuration(240L);
                    bookMarkPopupView.animator.setInterpolator(decelerateInterpolator);
                    bookMarkPopupView.animator.addUpdateListener(new AlphaUpdateListener(6, this));
                    bookMarkPopupView.animator.addListener(new AnimationEndListener(2, this));
                    bookMarkPopupView.animator.start();
                }
                break;
            case 14:
                ((ResultHolder) this.second).accept(this.first);
                break;
            // Resumes the continuation on the current thread without dispatching again.
            case 15:
                ((CancellableContinuation) this.first).resumeUndispatched((ExecutorCoroutineDispatcherImpl) this.second, Unit.INSTANCE);
                return;
            case 16:
                CompletableObserver completableObserver = (CompletableObserver) this.second;
                try {
                    ((Runnable) this.first).run();
                } finally {
                    // onComplete is signalled even when the action throws; the exception still
                    // propagates afterwards.
                    completableObserver.onComplete();
                }
                break;
            case 17:
                View view5 = (View) this.second;
                ScrollingTabContainerView scrollingTabContainerView = (ScrollingTabContainerView) this.first;
                // Centres the tab: its left edge minus half the spare width. Example: left 500,
                // tab width 100 and container width 400 give a scroll target of 350.
                scrollingTabContainerView.smoothScrollTo(view5.getLeft() - ((scrollingTabContainerView.getWidth() - view5.getWidth()) / 2), 0);
                scrollingTabContainerView.a = null;
                break;
            case 18:
                emitError();
                break;
            case 19:
                emitSuccess();
                break;
            case 20:
                disposeTask();
                break;
            case 21:
                removeListener();
                break;
            case 22:
                ((Runnable) this.second).run();
                synchronized (ai.a((ai) this.first)) {
                    ai.b((ai) this.first);
                }
                break;
            case 23:
                registerBuglyReceiver();
                break;
            case 24:
                ay anrMonitor = ((com.tencent.bugly.proguard.c_2) this.first).b;
                String str2 = (String) this.second;
                if (anrMonitor.a(true)) {
                    try {
                        al.c("read trace first dump for create time!");
                        TraceFileHelper.a_2 dumpInfo = TraceFileHelper.readFirstDumpInfo(str2, false);
                        // A dump time of -1 means none was read; the current time is used instead.
                        long dumpTime;
                        if (dumpInfo != null) {
                            dumpTime = dumpInfo.c;
                        } else {
                            dumpTime = -1L;
                        }
                        if (dumpTime == -1L) {
                            al.d("trace dump fail could not get time!");
                            dumpTime = System.currentTimeMillis();
                        }
                        // a(dumpTime, str2) is called only when a(dumpTime) returns false.
                        if (!anrMonitor.a(dumpTime)) {
                            anrMonitor.a(dumpTime, str2);
                        }
                    } catch (Throwable th3) {
                        // The stack trace is printed only when al.a() returns false; the error
                        // class is logged in both cases.
                        if (!al.a(th3)) {
                            th3.printStackTrace();
                        }
                        al.e("handle anr error %s", th3.getClass().toString());
                    }
                }
                break;
            default:
                // Every taskId without its own case, negatives included, lands here.
                s.b((Context) this.second, (BuglyStrategy) this.first);
                break;
        }
    }
}
