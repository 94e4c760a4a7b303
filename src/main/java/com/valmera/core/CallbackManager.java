/*
 * Delivers events to the callback interfaces in three ways. The public static invoke methods call
 * the callback directly on the calling thread. The private callback methods that return a value
 * (bookmark offsets, marks, notes, a Resource) also call their callback synchronously and hand its
 * result back. Every other private callback method posts a task or lambda through uiHandler, so
 * the callback runs later on the main thread and the caller returns at once.
 * runOnUiThreadWithResult combines both: it queues work on the main thread and blocks until that
 * work finishes.
 */
package com.valmera.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.valmera.core.callback.ICancelDownloadResourceCallback;
import com.valmera.core.callback.ICloseBookCallback;
import com.valmera.core.callback.IConvertStrPosToHtmlOffsetCallback;
import com.valmera.core.callback.ICopySelectionToTextCallback;
import com.valmera.core.callback.IDownloadResourceCallback;
import com.valmera.core.callback.IDrawHtmlToImageCallback;
import com.valmera.core.callback.IGetBookMarkOffsetsCallback;
import com.valmera.core.callback.IGetHandWriteNoteCallback;
import com.valmera.core.callback.IGetHighlightTextCallback;
import com.valmera.core.callback.IGetHotNoteCallback;
import com.valmera.core.callback.IGetHtmlOffsetByRectCallback;
import com.valmera.core.callback.IGetHtmlOffsetByViewOffsetCallback;
import com.valmera.core.callback.IGetLineMarkCallback;
import com.valmera.core.callback.IGetNoteCallback;
import com.valmera.core.callback.IGetPageByHtmlOffsetCallback;
import com.valmera.core.callback.IGetPlayOrderByHtmlOffsetCallback;
import com.valmera.core.callback.IGetTextByHtmlOffsetCallback;
import com.valmera.core.callback.IGetTextByStartEndHtmlOffsetCallback;
import com.valmera.core.callback.IOpenBookCallback;
import com.valmera.core.callback.ISearchStringCallback;
import com.valmera.core.callback.ISyncDownloadResourceCallback;
import com.valmera.core.callback.ITTsDownloadErrorCallback;
import com.valmera.core.callback.ITTsUpdateCallback;
import com.valmera.core.callback.ITextDownloadErrorCallback;
import com.valmera.core.callback.ITouchUpCallback;
import com.valmera.core.callback.ITypesettingCompleted;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import unnamed.PlayOrderCallbackTask;
import unnamed.CloseBookCallbackTask;
import unnamed.DownloadProgressRunnable;
import unnamed.IntCallbackTask;
import unnamed.ConvertPosCallbackTask;
import unnamed.CodedStringCallbackTask;
import unnamed.BookDownloadFinishedRunnable;

public class CallbackManager {

	/**
	 * 文字下载出错回调
	 */
	public static void invokeTextDownloadError(ITextDownloadErrorCallback callback, String chapterId) {
		// Like every static invoke method here, this runs on whatever thread calls it and has no
		// null check, so a null callback throws NullPointerException in the caller.
		callback.onChapterDownloadError(chapterId);
	}

	/**
	 * 搜索回调函数
	 *
	 * @param searchResults 搜索的结果
	 * @param searchString  搜索字符串
	 */
	public static void invokeSearchStringResult(ISearchStringCallback callback, SearchResult[] searchResults, String searchString) {
		// The array and the string reach the callback exactly as given; empty or null results are
		// not filtered here.
		callback.onSearchResultFinished(searchResults, searchString);
	}

	private void cancelDownloadResourceCallback(ICancelDownloadResourceCallback callback, String resID) {
		// Returns as soon as the task is queued. CodedStringCallbackTask is used by five methods
		// here, each passing a different code (1 to 5) along with its callback and argument.
		runOnUiThread(new CodedStringCallbackTask(5, callback, resID));
	}

	private void closeBookCallback(ICloseBookCallback callback) {
		// This is the only posting method that checks for null. A null callback posts nothing, so
		// the close notice is dropped quietly instead of failing later on the main thread.
		if (callback != null) {
			runOnUiThread(new CloseBookCallbackTask(3, callback));
		}
	}

	private void convertStrPosToHtmlOffsetCallback(IConvertStrPosToHtmlOffsetCallback callback, int strPos, int finishHtmlOffset) {
		runOnUiThread(new ConvertPosCallbackTask(strPos, finishHtmlOffset, 0, callback));
	}

	/**
	 * 复制选中的文字回调<br/>
	 * NOTE: 此回调方法在主线程被调用<br/>
	 *
	 * @param notePath                     html中标注的<note>的path属性<br/>
	 * @param startHtmlOffset              选中文字在html中的起始偏移<br/>
	 * @param endHtmlOffset                选中文字在html中的结束偏移<br/>
	 * @param beginHotTxtHtmlOffset        选中文字在第一个热点在html中的偏移<br/>
	 *                                     note起始偏移的上一个热点的起始偏移,如果没有上一个热点则为note的起始偏移<br/>
	 * @param endHotTxtHtmlOffset          选中文字在最后一个热点在html中的偏移<br/>
	 *                                     note结束偏移的下一个热点的结束偏移,如果没有下一个热点则为note的结束偏移<br/>
	 * @param chapterId 当前章节ID
	 */
	private void copySelectionToTextCallback(ICopySelectionToTextCallback callback, final String notePath,
											 final String content,
											 String chapterId, final int startHtmlOffset,
											 final int endHtmlOffset, final String beginHotTxtHtmlOffset,
											 final String endHotTxtHtmlOffset) {
		// The lambda captures the arguments when it is posted but reads callback only when it
		// runs. A null callback therefore throws on the main thread, not here; content and the
		// offsets are delivered unchanged.
		runOnUiThread(() -> callback.onCopySelectionTxtCalled(notePath, content, chapterId,
				startHtmlOffset, endHtmlOffset, beginHotTxtHtmlOffset, endHotTxtHtmlOffset));
	}

	public static void invokeTypesettingCompleted(ITypesettingCompleted callback, int currentNum) {
		callback.onTypsettingCompleted(currentNum);
	}

	private void downloadResourceCallback(IDownloadResourceCallback callback, String resID) {
		runOnUiThread(new CodedStringCallbackTask(2, callback, resID));
	}

	/**
	 * 绘制html到图片的回调
	 */
	private void drawHtmlToImageCallback(IDrawHtmlToImageCallback callback, int pageIndex, Bitmap dataCopy) {
		runOnUiThread(new DownloadProgressRunnable(callback, pageIndex, dataCopy, 1));
	}

	public static void invokeConvertStrPosToHtmlOffset(IConvertStrPosToHtmlOffsetCallback callback, int strPos, int finishHtmlOffset) {
		callback.finish(strPos, finishHtmlOffset);
	}

	public static void invokeDownloadResource(IDownloadResourceCallback callback, String resID) {
		callback.onRequestDownloadChapter(resID);
	}

	/**
	 * Unlike the posting methods, this calls the callback synchronously on the caller's thread and
	 * returns its array unchanged, including null. The other chapter lookups that return marks or
	 * notes work the same way.
	 */
	private int[] getBookMarkOffsetsCallback(IGetBookMarkOffsetsCallback callback, String chapterId) {
		return callback.finish(chapterId);
	}

	private int[] getHandWriteNoteCallback(IGetHandWriteNoteCallback callback, String chapterId) {
		return callback.getHandWriteNote(chapterId);
	}

	private LineMark[] getHighlightTextCallback(IGetHighlightTextCallback callback, String chapterId) {
		return callback.getChapterHighlightTexts(chapterId);
	}

	private LineMark[] getHotNoteCallback(IGetHotNoteCallback callback, String chapterId) {
		return callback.getChapterHotNotes(chapterId);
	}

	private void getHtmlOffsetByRectCallback(IGetHtmlOffsetByRectCallback callback, boolean run,
											 String selfTag, Rect rect,
											 int selfRegionStart, int selfRegionEnd,
											 String note, String selfLable) {
		// rect is captured by reference, so the callback sees any change made to that Rect before
		// the main thread runs the lambda.
		runOnUiThread(() -> callback.finish(run, selfTag, rect, selfRegionStart,
				selfRegionEnd, note, selfLable));
	}

	private void getHtmlOffsetByViewOffsetCallback(IGetHtmlOffsetByViewOffsetCallback callback, String postag, int offset, int htmlOffset, int noteLeftHtmlOffset, int noteRightHtmlOffset, int index, String note, String selfTag) {
		runOnUiThread(() -> callback.finish(postag, offset, htmlOffset, noteLeftHtmlOffset, noteRightHtmlOffset, index, note, selfTag));
	}

	private LineMark[] getLineMarkCallback(IGetLineMarkCallback callback, String chapterId) {
		return callback.getChapterLine(chapterId);
	}

	private LineMark[] getNoteCallback(IGetNoteCallback callback, String chapterId) {
		return callback.getChapterNotes(chapterId);
	}

	private void getPageByHtmlOffsetCallback(IGetPageByHtmlOffsetCallback callback, int srcHtmlOffset, int htmlOffset, String chapterId, Page page) {
		// page is passed by reference. If it changes before this runs, for example when Page.clear
		// resets its offsets and arrays, the callback sees the changed page.
		runOnUiThread(() -> callback.finish(srcHtmlOffset, htmlOffset, chapterId, page));
	}

	private void getPlayOrderByHtmlOffsetCallback(IGetPlayOrderByHtmlOffsetCallback callback, PlayOrder order, String src, int offset) {
		runOnUiThread(new PlayOrderCallbackTask(callback, order, src, offset));
	}

	private void getTextByHtmlOffsetCallback(IGetTextByHtmlOffsetCallback callback, boolean hasNext, String chapterId, int startHtmlOffset, PlayOrder serialText, String itemId) {
		runOnUiThread(() -> callback.finish(hasNext, chapterId, startHtmlOffset, serialText, itemId));
	}

	private void getTextByStartEndHtmlOffsetCallback(IGetTextByStartEndHtmlOffsetCallback callback, boolean hasNext, String itemId, int startHtmlOffset, int endHtmlOffset, String chapterId) {
		runOnUiThread(() -> callback.finish(hasNext, itemId, startHtmlOffset, endHtmlOffset, chapterId));
	}

	public static void invokeCancelDownloadResource(ICancelDownloadResourceCallback callback, String resID) {
		callback.cancel(resID);
	}

	public static void invokeTouchUp(ITouchUpCallback callback, HighlightInfo info) {
		callback.onTouchUpCalled(info);
	}

	public static void invokeTtsDownloadError(ITTsDownloadErrorCallback callback, String resID) {
		callback.error(resID);
	}

	public static void invokePlayOrderByHtmlOffset(IGetPlayOrderByHtmlOffsetCallback callback, PlayOrder order, String src, int offset) {
		callback.finish(order, src, offset);
	}

	private void openBookCallback(IOpenBookCallback callback, int nRet) {
		// IntCallbackTask is also used by typesettingCompleted, which passes 0 where this passes
		// 1.
		runOnUiThread(new IntCallbackTask(callback, nRet, 1));
	}

	public static void invokeDrawHtmlToImage(IDrawHtmlToImageCallback callback, int keyStr, Bitmap dataCopy) {
		callback.finish(keyStr, dataCopy);
	}

	public static void invokeOpenBook(IOpenBookCallback callback, int nRet) {
		callback.finish(nRet);
	}

	/**
	 * Bound to the main looper when the instance is created. A CallbackManager can therefore be
	 * built on any thread, while everything posted through it runs on the main thread in the order
	 * posted.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	private void runOnUiThread(Runnable runnable) {
		// Never runs inline: even when called from the main thread, the runnable is queued and
		// runs after the current message finishes.
		uiHandler.post(runnable);
	}

	/**
	 * Turns a posted call into a blocking one: the FutureTask runs callable on the main thread
	 * while the caller waits for its value. The caller must not be the main thread, because get()
	 * would then wait for a task queued behind itself.
	 */
	private <T> T runOnUiThreadWithResult(Callable<T> callable) {
		FutureTask<T> futureTask = new FutureTask<>(callable);
		runOnUiThread(futureTask);
		try {
			return futureTask.get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}
		// Reached only after an interruption or an exception from callable has been printed. A
		// null result can therefore mean either failure or a callable that returned null.
		return null;
	}

	private void searchStringCallback(ISearchStringCallback callback, SearchResult[] searchResults, String searchString) {
		runOnUiThread(new BookDownloadFinishedRunnable(callback, searchResults, 4, searchString));
	}

	private Resource syncDownloadResourceCallback(ISyncDownloadResourceCallback callback, int resType, String resID) {
		// Blocks the caller until onRequestRes returns and hands back its Resource as is; nothing
		// here switches threads.
		return callback.onRequestRes(resType, resID);
	}

	private void textDownloadErrorCallback(ITextDownloadErrorCallback callback, String resID) {
		runOnUiThread(new CodedStringCallbackTask(1, callback, resID));
	}

	private void touchUpCallback(ITouchUpCallback callback, HighlightInfo info) {
		runOnUiThread(new CodedStringCallbackTask(4, callback, info));
	}

	private void ttsDownloadErrorCallback(ITTsDownloadErrorCallback callback, String resID) {
		runOnUiThread(new CodedStringCallbackTask(3, callback, resID));
	}

	private void ttsUpdateCallback(ITTsUpdateCallback callback, int total,
								   int all, int index) {
		runOnUiThread(() -> callback.update(total, all, index));
	}

	private void typesettingCompleted(ITypesettingCompleted callback, int currentNum) {
		runOnUiThread(new IntCallbackTask(callback, currentNum, 0));
	}
}
