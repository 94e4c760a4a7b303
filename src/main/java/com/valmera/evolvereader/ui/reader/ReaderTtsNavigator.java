/*
 * Answers the TTS controller's questions about pages, chapters and visibility, and carries out its
 * page turns, highlights and position syncs. It reads the activity's view model, binding and
 * reader view afresh at each call. When the view model is not yet set, queries fall back to
 * neutral answers and the three sync methods fail through their callback at once. Follow and
 * highlight steps are skipped while the activity reports a busy interaction.
 */
package com.valmera.evolvereader.ui.reader;

import com.valmera.core.ProgressViewData;
import com.valmera.evolvereader.tts.ReaderTtsController;
import com.valmera.evolvereader.tts.TtsTextSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges {@link ReaderTtsController} to reader UI and {@link ReaderViewModel}.
 */
public final class ReaderTtsNavigator implements ReaderTtsController.Navigator {

    public final ReaderActivity activity;

    public ReaderTtsNavigator(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isTtsOnLastPage() {
        ReaderViewModel vm = activity.readerViewModel;
        // With no view model this reports true, so a caller is told it is on the last page.
        return vm == null || vm.isTtsOnLastPage();
    }

    @Override
    public int getCurrentTtsChapterStrCount() {
        ReaderViewModel vm = activity.readerViewModel;
        return vm == null ? 0 : vm.getCurrentTtsChapterStrCount();
    }

    @Override
    public String getChapterTitle(String bookId, int index) {
        ReaderViewModel vm = activity.readerViewModel;
        return vm == null ? "" : vm.getChapterTitle(bookId, index);
    }

    @Override
    public boolean isTtsNeedReaderSync() {
        return activity.needsReaderSyncForTts();
    }

    @Override
    public List<TtsTextSegment> getCurrentTtsPageSegments() {
        ReaderViewModel vm = activity.readerViewModel;
        // Returns a new empty list when no view model exists, never null.
        return vm == null ? new ArrayList<>() : vm.getCurrentTtsPageTextSegments();
    }

    @Override
    public boolean shouldFollowReaderToTtsSegment(TtsTextSegment segment, int progressSnapshot) {
        // No follow for a missing segment, during a busy interaction, or when the segment is
        // already on screen.
        if (segment == null || activity.isInteractionBusy() || activity.isTtsSegmentVisible(segment)) {
            return false;
        }
        if (activity.isScrollModeForTts()) {
            // Off the main thread or without a reader view, visibility is not checked and the
            // answer is true.
            if (!ReaderActivity.isOnMainThread()
                    || activity.binding == null
                    || activity.binding.readerView == null) {
                return true;
            }
            return !activity.binding.readerView.isViewOffsetVisibleInCurrentScreen(
                    segment.getChapterId(),
                    segment.getViewOffsetToChapterStart());
        }
        // In page mode, follow only at a page start: a snapshot of 5 with a segment not first in
        // its page gives false, while a snapshot of 0 always gives true.
        return progressSnapshot == 0 || segment.isFirstInPage();
    }

    @Override
    public void followReaderToTtsSegment(TtsTextSegment segment) {
        if (activity.isInteractionBusy()) {
            return;
        }
        ReaderActivity.syncReaderToTtsSegment(activity, segment);
    }

    @Override
    public void highlightTtsSegment(TtsTextSegment segment) {
        if (activity.isInteractionBusy()) {
            return;
        }
        ReaderViewModel vm = activity.readerViewModel;
        if (vm != null) {
            vm.highlightTtsSegment(segment);
        }
    }

    @Override
    public void clearTtsHighlight() {
        // Unlike highlightTtsSegment, clearing is not skipped while an interaction is busy.
        ReaderViewModel vm = activity.readerViewModel;
        if (vm != null) {
            vm.clearTtsHighlight();
        }
    }

    @Override
    public boolean isReaderOperationBlockingTtsVisuals() {
        return activity.isInteractionBusy();
    }

    @Override
    public void returnReaderToTtsSegment(TtsTextSegment segment) {
        // Seeks without the busy check that followReaderToTtsSegment applies.
        ReaderActivity.seekReaderToTtsSegment(activity, segment);
    }

    @Override
    public boolean gotoNextTtsPage() {
        ReaderViewModel vm = activity.readerViewModel;
        return vm != null && vm.gotoNextTtsPage();
    }

    @Override
    public boolean gotoPreviousTtsPage() {
        ReaderViewModel vm = activity.readerViewModel;
        return vm != null && vm.gotoPreviousTtsPage();
    }

    @Override
    public List<TtsTextSegment> getBufferedTtsPageSegments(int index) {
        ReaderViewModel vm = activity.readerViewModel;
        return vm == null ? new ArrayList<>() : vm.getBufferedTtsPageTextSegments(index);
    }

    @Override
    public void refreshTtsPageAroundSegment(
            TtsTextSegment segment,
            ReaderTtsController.SyncCallback callback
    ) {
        ReaderViewModel vm = activity.readerViewModel;
        if (vm == null) {
            // The callback is required; with no view model it gets a failure with a loading
            // message and nothing else happens.
            callback.onSynced(false, "书籍尚未加载完成");
            return;
        }
        vm.refreshTtsPageAroundSegment(
                segment,
                new TtsRefreshCallbackAdapter(callback)
        );
    }

    @Override
    public void seekTtsToChapterStringPosition(
            String chapterId,
            int chapterStringPosition,
            ReaderTtsController.SyncCallback callback
    ) {
        ReaderViewModel vm = activity.readerViewModel;
        if (vm == null) {
            callback.onSynced(false, "书籍尚未加载完成");
            return;
        }
        // Tagged with TAG_TTS_SEEK; the adapter relays the view model's result to the controller's
        // callback.
        vm.seekTtsToChapterStringPosition(
                chapterId,
                chapterStringPosition,
                ReaderTagManager.TAG_TTS_SEEK,
                new TtsSeekCallbackAdapter(callback)
        );
    }

    @Override
    public void syncTtsToCurrentReaderPage(ReaderTtsController.SyncCallback callback) {
        if (activity.readerViewModel == null
                || activity.binding == null
                || activity.binding.readerView == null) {
            callback.onSynced(false, "书籍尚未加载完成");
            return;
        }
        // The reader view's current offset is the position TTS is moved to.
        ProgressViewData offset = activity.binding.readerView.getViewOffset();
        activity.readerViewModel.syncTtsToReaderPosition(
                offset,
                new TtsSyncCallbackAdapter(callback)
        );
    }
}
