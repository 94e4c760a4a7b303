/*
 * Plays a book aloud while keeping the reader view in step with it. A Navigator supplies page text
 * as segments and moves or highlights the reader. A SherpaTtsEngine synthesizes and plays the
 * audio, and a Listener receives state, progress, speaker and error updates posted to the main
 * looper. Each start, seek or stop increments requestId under stateLock, so work or callbacks that
 * carry an older id can detect through isStale that they are out of date. revision and
 * restartPending mark that the segment list or position changed. Pausing uses a separate
 * pauseLock: a worker blocks in awaitResume until resume, stop or a new request calls notifyAll.
 */
package com.valmera.evolvereader.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.DispatchRunnable;

public class ReaderTtsController {
    /**
     * Values of state: isActive treats every value except STATE_STOPPED as active, while isPlaying
     * also excludes STATE_PAUSED.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    /**
     * Reader-side operations the controller calls; the SyncCallback-taking methods report
     * completion later with a success flag and message.
     */
    public interface Navigator {
        List<TtsTextSegment> getCurrentTtsPageSegments();

        List<TtsTextSegment> getBufferedTtsPageSegments(int maxBufferedPages);

        int getCurrentTtsChapterStrCount();
        String getChapterTitle(String chapterId, int chapterStrProgress);

        boolean isTtsNeedReaderSync();

        boolean isReaderOperationBlockingTtsVisuals();

        void highlightTtsSegment(TtsTextSegment segment);

        boolean shouldFollowReaderToTtsSegment(TtsTextSegment segment, int segmentIndex);

        void followReaderToTtsSegment(TtsTextSegment segment);

        void returnReaderToTtsSegment(TtsTextSegment segment);

        void clearTtsHighlight();

        boolean gotoNextTtsPage();

        boolean gotoPreviousTtsPage();

        boolean isTtsOnLastPage();

        void refreshTtsPageAroundSegment(TtsTextSegment segment, SyncCallback callback);

        void syncTtsToCurrentReaderPage(SyncCallback callback);

        void seekTtsToChapterStringPosition(String chapterId, int chapterStrProgress, SyncCallback callback);
    }

    public interface SyncCallback {
        void onSynced(boolean success, String message);
    }

    /**
     * Updates to this listener are posted to mainHandler as runnables rather than called directly,
     * so they arrive on the main looper in posting order.
     */
    public interface Listener {
        void onTtsStateChanged(int state);

        void onTtsSegmentChanged(TtsTextSegment segment, String chapterTitle);

        void onTtsSpeakersChanged(List<TtsSpeaker> speakers, int selectedSpeakerId);

        void onTtsProgress(int position, int duration);

        void onTtsSyncRequired(boolean required);

        void onTtsPrepareProgress(int progress, String message);

        void onTtsError(String message, Throwable throwable);
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SherpaTtsEngine engine;
    /**
     * Single-thread worker that receives the DispatchRunnable from startPageAtPosition; with one
     * thread, submitted dispatches run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Navigator navigator;
    public final Object pauseLock = new Object();
    /**
     * stateLock is held where requestId, stopped, segments, segmentIndex, revision and
     * restartPending change together; pauseLock pairs the paused flag with wait and notifyAll.
     */
    public final Object stateLock = new Object();
    public Listener listener;
    public ArrayList<TtsTextSegment> segments = new ArrayList<>();
    /**
     * Read without locks by seek, refresh and return operations, hence volatile; stop sets it back
     * to null.
     */
    public volatile TtsTextSegment currentSegment;
    public int segmentIndex = 0;
    /**
     * Incremented each time segments or segmentIndex is reset or moved in this class.
     */
    public int revision = 0;
    public volatile int chapterStrProgress = 0;
    public volatile int chapterStrCount = 0;
    public int state = 0;
    /**
     * Generation counter: start, seek and stop increment it, and isStale compares a saved id
     * against it.
     */
    public int requestId = 0;
    public boolean stopped = false;
    public boolean paused = false;
    /**
     * Set by every operation that moves position or changes voice or speed; cleared only in
     * startPageAtPosition once a fresh page is loaded.
     */
    public boolean restartPending = false;
    /**
     * When false, highlightSegment still highlights but no longer moves the reader;
     * markReaderMovedByUser clears it, and start, seek and returnReaderToTtsProgress set it again.
     */
    public boolean followReader = true;
    public float speed = 1.0f;
    public int speakerId = 6;
    public ArrayList<TtsSpeaker> speakers = new ArrayList<>();

    public ReaderTtsController(Context context, Navigator navigator) {
        this.engine = new SherpaTtsEngine(context);
        this.navigator = navigator;
    }

    /**
     * Resets to a fresh request with an empty segment list, then asks the engine to become ready.
     * TtsReadyCallback carries the new id so its result can be matched against requestId. State
     * changes are posted only after stateLock is released.
     */
    public void startFromCurrentReaderPage() {
        int nextRequestId;
        synchronized (stateLock) {
            requestId++;
            nextRequestId = requestId;
            stopped = false;
            paused = false;
            restartPending = true;
            followReader = true;
            segmentIndex = 0;
            segments = new ArrayList<>();
            revision++;
        }
        // Wake a worker blocked in awaitResume so it sees the new request id and the cleared pause.
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
        // Discards audio already queued in the AudioTrack so the old position stops sounding at
        // once.
        engine.flushAudio();
        setState(STATE_PREPARING);
        engine.ensureReady(new TtsReadyCallback(this, nextRequestId));
    }

    /**
     * Restarts playback at a character offset in the chapter of the current segment; it does
     * nothing when inactive or when no current segment with a chapter id exists.
     */
    public void seekToChapterStringPosition(int targetChapterStrPos) {
        if (!isActive()) {
            return;
        }

        TtsTextSegment currentSegment = this.currentSegment;
        if (currentSegment == null || TextUtils.isEmpty(currentSegment.getChapterId())) {
            return;
        }

        String chapterId = currentSegment.getChapterId();
        // The chapter length is the larger of the navigator's count and the end of the current
        // segment, so a stale or zero count cannot cut the target short: count 0 with segment
        // start 500 and length 40 gives 540.
        int chapterStrCount = Math.max(0, navigator.getCurrentTtsChapterStrCount());
        int segmentStart = currentSegment.getStrStartPos();
        int segmentEnd = segmentStart + Math.max(currentSegment.getStrLength(), 0);
        chapterStrCount = Math.max(chapterStrCount, segmentEnd);

        // Clamps the target into [0, count-1] when the count is known: target 900 with count 540
        // becomes 539, and a negative target becomes 0.
        int safePosition = Math.max(targetChapterStrPos, 0);
        if (chapterStrCount > 0) {
            safePosition = Math.min(safePosition, Math.max(chapterStrCount - 1, 0));
        }

        int nextRequestId;
        synchronized (stateLock) {
            requestId++;
            nextRequestId = requestId;
            stopped = false;
            paused = false;
            restartPending = true;
            followReader = true;
            segmentIndex = 0;
            segments = new ArrayList<>();
            revision++;
        }

        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }

        engine.flushAudio();
        // Progress is published at the target immediately, before the navigator finishes seeking.
        updateProgress(safePosition, chapterStrCount);
        setState(STATE_BUFFERING);
        // ProgressSyncCallback keeps the new request id, chapter and position to match against
        // when the navigator reports back.
        navigator.seekTtsToChapterStringPosition(
                chapterId,
                safePosition,
                new ProgressSyncCallback(this, nextRequestId, chapterId, safePosition));
    }

    /**
     * Marks stopped and bumps requestId so both isStale and awaitResume see that current work
     * should end; notifyAll wakes a paused waiter so it can re-check. Unlike start, stop leaves
     * segments and segmentIndex as they are.
     */
    public void stop() {
        synchronized (stateLock) {
            requestId++;
            stopped = true;
            paused = false;
            restartPending = true;
        }
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
        engine.flushAudio();
        navigator.clearTtsHighlight();
        currentSegment = null;
        chapterStrProgress = 0;
        chapterStrCount = 0;
        setState(STATE_STOPPED);
        notifySyncRequired(false);
    }

    /**
     * Only sets the flag and pauses the AudioTrack without flushing, so buffered samples remain
     * for when playback continues.
     */
    public void pause() {
        if (!isActive() || paused) {
            return;
        }
        paused = true;
        engine.pauseAudio();
        setState(STATE_PAUSED);
    }

    /**
     * Clearing paused and notifying under pauseLock means a waiter in awaitResume cannot miss the
     * change. The state becomes PLAYING even if it was BUFFERING or PREPARING, and skip and
     * restartPlayback reuse this to unpause after a move.
     */
    public void resume() {
        if (!isActive()) {
            return;
        }
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
        setState(STATE_PLAYING);
    }

    /**
     * PREPARING, BUFFERING and PLAYING all fall through to pause().
     */
    public void togglePlayPause() {
        if (state == STATE_STOPPED) {
            startFromCurrentReaderPage();
        } else if (state == STATE_PAUSED) {
            resume();
        } else {
            pause();
        }
    }

    /**
     * At the first segment it turns to the previous page and starts at that page's first segment,
     * not its last. Without a previous page the index stays 0, but revision and restartPending
     * still change, so the current segment restarts.
     */
    public void skipPrevious() {
        if (!isActive()) {
            return;
        }
        synchronized (stateLock) {
            if (segmentIndex > 0) {
                segmentIndex--;
            } else if (navigator.gotoPreviousTtsPage()) {
                segments = filterReadable(navigator.getCurrentTtsPageSegments());
                segmentIndex = 0;
            }
            revision++;
            restartPending = true;
        }
        engine.flushAudio();
        // resume also unpauses, so skipping while paused starts playback again.
        resume();
    }

    /**
     * With an empty list, size() - 1 is -1, so the index test fails and a page turn is attempted.
     * At the last segment with no next page, the index stays and the segment restarts.
     */
    public void skipNext() {
        if (!isActive()) {
            return;
        }
        synchronized (stateLock) {
            if (segmentIndex < segments.size() - 1) {
                segmentIndex++;
            } else if (navigator.gotoNextTtsPage()) {
                segments = filterReadable(navigator.getCurrentTtsPageSegments());
                segmentIndex = 0;
            }
            revision++;
            restartPending = true;
        }
        engine.flushAudio();
        resume();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Negative ids become 0. Clearing the engine cache drops every clip made or pending for the
     * old voice, and playback then restarts from the current position.
     */
    public void setSpeakerId(int speakerId) {
        this.speakerId = Math.max(0, speakerId);
        engine.clearCache();
        if (listener != null) {
            // A copy of the speaker list is posted, so later changes to speakers do not reach the
            // main-thread handler.
            ArrayList<TtsSpeaker> snapshot = new ArrayList<>(speakers);
            int finalSpeakerId = this.speakerId;
            mainHandler.post(new TtsSpeakersChangedRunnable(this, snapshot, finalSpeakerId));
        }
        restartPlayback();
    }

    /**
     * Zero or negative speeds are ignored and the previous speed stays in effect.
     */
    public void setSpeed(float speed) {
        if (speed <= 0f) {
            return;
        }
        this.speed = speed;
        engine.clearCache();
        restartPlayback();
    }

    /**
     * Turns following back on and moves the reader to the spoken segment, then hides any sync
     * prompt.
     */
    public void returnReaderToTtsProgress() {
        TtsTextSegment segment = currentSegment;
        if (segment == null) {
            return;
        }
        followReader = true;
        navigator.returnReaderToTtsSegment(segment);
        notifySyncRequired(false);
    }

    /**
     * Reads requestId without changing it, so SegmentSyncCallback can be matched to this request
     * after the navigator re-lays out the page around the segment.
     */
    public void refreshCurrentTtsPageAfterReaderLayout() {
        if (!isActive()) {
            return;
        }
        TtsTextSegment segment = currentSegment;
        if (segment == null) {
            return;
        }
        int currentRequestId;
        synchronized (stateLock) {
            currentRequestId = requestId;
        }
        navigator.refreshTtsPageAroundSegment(segment, new SegmentSyncCallback(this, currentRequestId, segment));
    }

    public void markReaderMovedByUser() {
        if (!isActive()) {
            return;
        }
        // The listener gets the navigator's answer either way, so a false result clears an earlier
        // sync prompt.
        boolean required = navigator.isTtsNeedReaderSync();
        if (required) {
            // 阅读器被用户移动且需要同步时，停止自动跟随朗读位置。
            followReader = false;
        }
        notifySyncRequired(required);
    }

    public boolean isActive() {
        return state == STATE_PREPARING
                || state == STATE_BUFFERING
                || state == STATE_PLAYING
                || state == STATE_PAUSED;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING || state == STATE_BUFFERING || state == STATE_PREPARING;
    }

    public int getState() {
        return state;
    }

    public float getSpeed() {
        return speed;
    }

    public int getCurrentChapterStrProgress() {
        return chapterStrProgress;
    }

    public int getCurrentChapterStrCount() {
        return chapterStrCount;
    }

    public TtsTextSegment getCurrentSegment() {
        return currentSegment;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public List<TtsSpeaker> getSpeakers() {
        return speakers;
    }

    /**
     * Locale.US keeps a dot as decimal separator regardless of device locale; speed 1.0 gives
     * "1.0x".
     */
    public String speedLabel() {
        return String.format(Locale.US, "%.1fx", speed);
    }

    /**
     * stop runs first so the worker sees a stale request and is woken; shutdownNow then interrupts
     * the executor thread before the engine is released.
     */
    public void release() {
        stop();
        executor.shutdownNow();
        engine.release();
    }

    public final void preloadNext(int currentIndex) {
        // 预先提交当前片段之后最多 8 个片段的合成任务，不足时取缓冲页的片段
        int end = Math.min(segments.size(), currentIndex + 9);
        int queued = 0;
        for (int index = currentIndex + 1; index < end && queued < 8; index++, queued++) {
            engine.preload(segments.get(index), speakerId, speed);
        }
        // queued counts every submission, including segments engine.preload returns null for or
        // already has cached.
        if (queued < 8) {
            List<TtsTextSegment> bufferedPageSegments = navigator.getBufferedTtsPageSegments(1);
            if (bufferedPageSegments != null && !bufferedPageSegments.isEmpty()) {
                for (int index = 0; index < bufferedPageSegments.size() && queued < 8; index++, queued++) {
                    engine.preload(bufferedPageSegments.get(index), speakerId, speed);
                }
            }
        }
    }

    public final void awaitPreload(int currentIndex) throws InterruptedException, ExecutionException {
        List<Future<TtsAudioClip>> futures = new ArrayList<>();
        // 从当前位置起合成最多 3 个片段，并等待它们完成
        int end = Math.min(segments.size(), currentIndex + 3);

        for (int index = currentIndex; index < end; index++) {
            Future<TtsAudioClip> future = engine.preload(segments.get(index), speakerId, speed);
            // A null future means the segment was unreadable, and it does not count toward the
            // three.
            if (future != null) {
                futures.add(future);
            }
        }

        if (futures.size() < 3) {
            List<TtsTextSegment> bufferedPageSegments = navigator.getBufferedTtsPageSegments(1);
            if (bufferedPageSegments != null) {
                for (int index = 0; index < bufferedPageSegments.size() && futures.size() < 3; index++) {
                    Future<TtsAudioClip> future = engine.preload(bufferedPageSegments.get(index), speakerId, speed);
                    if (future != null) {
                        futures.add(future);
                    }
                }
            }
        }

        // Waits in list order. The first failed future is removed from the engine cache so a later
        // request synthesizes it again, and its exception is rethrown without waiting on the rest.
        for (Future<TtsAudioClip> future : futures) {
            try {
                future.get();
            } catch (ExecutionException e) {
                engine.audioCache.values().remove(future);
                throw e;
            }
        }
    }

    /**
     * Loads the navigator's current page only when targetRequestId is still current and not
     * stopped. When a chapter hint and position are given, it starts at the segment found there.
     */
    public final void startPageAtPosition(int targetRequestId, int targetStartPos, String chapterIdHint) {
        synchronized (stateLock) {
            if (targetRequestId != requestId || stopped) {
                return;
            }
            segments = filterReadable(navigator.getCurrentTtsPageSegments());
            segmentIndex = 0;
            if (!TextUtils.isEmpty(chapterIdHint) && targetStartPos >= 0) {
                int clickedIndex = findSegmentIndexAtClickPosition(segments, chapterIdHint, targetStartPos);
                // An index equal to segments.size() is accepted here; it means the position lies
                // after every segment on the page.
                if (clickedIndex >= 0) {
                    segmentIndex = clickedIndex;
                }
            }
            revision++;
            restartPending = false;
        }

        // A page with no readable segment reports an error and stops instead of dispatching.
        if (segments.isEmpty()) {
            reportError("当前页没有可朗读文本", null);
            stop();
            return;
        }
        setState(STATE_BUFFERING);
        executor.execute(new DispatchRunnable(this, targetRequestId, 4));
    }

    /**
     * Highlighting is skipped entirely while the navigator reports a reader operation blocking
     * visuals. With useReaderSyncState, following depends on the reader's own sync flag; otherwise
     * the navigator judges from the segment and its index. The reader moves only while
     * followReader is true, and each move clears the sync prompt.
     */
    public final void highlightSegment(TtsTextSegment segment, int segmentIndex, boolean useReaderSyncState) {
        if (segment == null) {
            return;
        }
        Navigator navigator = this.navigator;
        if (navigator.isReaderOperationBlockingTtsVisuals()) {
            return;
        }
        navigator.highlightTtsSegment(segment);

        boolean shouldFollow = useReaderSyncState
                ? navigator.isTtsNeedReaderSync()
                : navigator.shouldFollowReaderToTtsSegment(segment, segmentIndex);

        if (followReader && shouldFollow) {
            navigator.followReaderToTtsSegment(segment);
            notifySyncRequired(false);
        }
    }

    /**
     * Turns playback time within a segment into a chapter character offset by linear interpolation
     * over the segment length. Example: start 1000, length 40, 750 of 1000 ms played gives ratio
     * 0.75, then 30, so 1030.
     */
    public final void reportSegmentProgress(TtsTextSegment segment, int progressMs, int durationMs) {
        int safeChapterStrCount = Math.max(0, navigator.getCurrentTtsChapterStrCount());
        if (segment != null) {
            safeChapterStrCount = Math.max(safeChapterStrCount,
                    segment.getStrStartPos() + Math.max(segment.getStrLength(), 0));
        }
        int safeProgress = 0;
        int segmentLength = segment == null ? 0 : Math.max(segment.getStrLength(), 0);
        if (segmentLength > 0 && durationMs > 0) {
            float ratio = Math.max(0f, Math.min(1f, progressMs / (float) durationMs));
            safeProgress = Math.round(segmentLength * ratio);
        }
        if (segment != null) {
            safeProgress += segment.getStrStartPos();
        }
        updateProgress(safeProgress, safeChapterStrCount);
    }

    /**
     * When the count is positive, the position is clamped into [0, count], so (600, 540) stores
     * 540. With no count it is only floored at 0, so (-5, 0) stores 0.
     */
    public final void updateProgress(int chapterStrProgress, int chapterStrCount) {
        int safeCount = Math.max(chapterStrCount, 0);
        int safePosition;
        if (safeCount > 0) {
            safePosition = Math.max(0, Math.min(chapterStrProgress, safeCount));
        } else {
            safePosition = Math.max(chapterStrProgress, 0);
        }
        this.chapterStrProgress = safePosition;
        this.chapterStrCount = safeCount;
        if (listener != null) {
            mainHandler.post(new TtsProgressRunnable(this, safePosition, safeCount));
        }
    }

    /**
     * Returns a new list, empty for null input, that keeps the order and drops null or unreadable
     * segments.
     */
    public static ArrayList<TtsTextSegment> filterReadable(List<TtsTextSegment> sourceSegments) {
        ArrayList<TtsTextSegment> result = new ArrayList<>();
        if (sourceSegments == null) {
            return result;
        }
        for (TtsTextSegment segment : sourceSegments) {
            if (segment != null && segment.isReadable()) {
                result.add(segment);
            }
        }
        return result;
    }

    /**
     * Chooses where to continue in nextSegments after a page's segments are rebuilt, or -1 when
     * nothing matches.
     */
    public static int findResumeIndex(ReaderTtsController controller, ArrayList<TtsTextSegment> nextSegments, TtsTextSegment previousSegment) {
        if (nextSegments.isEmpty()) {
            return -1;
        }

        // First choice is the new segment containing the start of the old segment at segmentIndex,
        // the one queued to play next.
        int oldSize = controller.segments == null ? 0 : controller.segments.size();
        if (controller.segmentIndex >= 0 && controller.segmentIndex < oldSize) {
            int resumeByOldIndex = findContainingSegmentIndex(
                    nextSegments,
                    controller.segments.get(controller.segmentIndex));
            if (resumeByOldIndex >= 0) {
                return resumeByOldIndex;
            }
        }

        // If segmentIndex already points past currentSegment, meaning past the old list's end or
        // beyond currentSegment's old position, that segment has finished. The result is then the
        // first later segment of the same chapter, or nextSegments.size() when none follows.
        TtsTextSegment currentSegment = controller.currentSegment;
        int oldCurrentIndex = findContainingSegmentIndex(controller.segments, currentSegment);
        boolean currentIndexAlreadyAdvanced = currentSegment != null
                && ((oldSize > 0 && controller.segmentIndex >= oldSize)
                || (oldCurrentIndex >= 0 && controller.segmentIndex > oldCurrentIndex));
        if (currentIndexAlreadyAdvanced) {
            int nextByCurrent = findNextSegmentIndex(nextSegments, currentSegment);
            if (nextByCurrent >= 0) {
                return nextByCurrent;
            }
            return nextSegments.size();
        }

        // Otherwise playback resumes at the new segment containing currentSegment's start.
        int sameIndex = findContainingSegmentIndex(nextSegments, currentSegment);
        if (sameIndex >= 0) {
            return sameIndex;
        }

        // previousSegment is used only when it spans exactly the same chapter, start and length as
        // currentSegment.
        if (currentSegment != null
                && previousSegment != null
                && TextUtils.equals(currentSegment.getChapterId(), previousSegment.getChapterId())
                && currentSegment.getStrStartPos() == previousSegment.getStrStartPos()
                && currentSegment.getStrLength() == previousSegment.getStrLength()) {
            return findContainingSegmentIndex(nextSegments, previousSegment);
        }

        return -1;
    }

    /**
     * Returns the first segment in list order in the same chapter that starts at or after the
     * source's end; a length of zero or less counts as 1. Example: source start 200 with length 0
     * matches a segment starting at 201 or later.
     */
    public static int findNextSegmentIndex(ArrayList<TtsTextSegment> targetSegments, TtsTextSegment sourceSegment) {
        if (targetSegments == null || sourceSegment == null) {
            return -1;
        }
        int sourceStart = sourceSegment.getStrStartPos();
        int sourceEnd = sourceStart + Math.max(sourceSegment.getStrLength(), 1);
        for (int index = 0; index < targetSegments.size(); index++) {
            TtsTextSegment segment = targetSegments.get(index);
            if (segment == null || !TextUtils.equals(segment.getChapterId(), sourceSegment.getChapterId())) {
                continue;
            }
            if (segment.getStrStartPos() >= sourceEnd) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Matches on the source's start offset only. It returns the first same-chapter segment whose
     * range [start, start + max(length, 1)) contains it: start 120 falls in a segment at 100 with
     * length 30.
     */
    public static int findContainingSegmentIndex(ArrayList<TtsTextSegment> targetSegments, TtsTextSegment sourceSegment) {
        if (targetSegments == null || sourceSegment == null) {
            return -1;
        }
        int sourceStart = sourceSegment.getStrStartPos();
        for (int index = 0; index < targetSegments.size(); index++) {
            TtsTextSegment segment = targetSegments.get(index);
            if (segment == null || !TextUtils.equals(segment.getChapterId(), sourceSegment.getChapterId())) {
                continue;
            }
            int segmentStart = segment.getStrStartPos();
            int segmentEnd = segmentStart + Math.max(segment.getStrLength(), 1);
            if (sourceStart >= segmentStart && sourceStart < segmentEnd) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns the segment containing the position, else the first same-chapter segment starting at
     * or after it, else size(); -1 only for null, empty-chapter or negative arguments. Example:
     * ranges [0,50) and [60,90) with position 55 give 1.
     */
    private static int findSegmentIndexAtClickPosition(List<TtsTextSegment> targetSegments, String chapterId, int targetStartPos) {
        if (targetSegments == null || TextUtils.isEmpty(chapterId) || targetStartPos < 0) {
            return -1;
        }
        int firstAfterIndex = -1;
        for (int index = 0; index < targetSegments.size(); index++) {
            TtsTextSegment segment = targetSegments.get(index);
            if (segment == null || !TextUtils.equals(segment.getChapterId(), chapterId)) {
                continue;
            }
            int segmentStart = segment.getStrStartPos();
            int segmentEnd = segmentStart + Math.max(segment.getStrLength(), 1);
            if (targetStartPos >= segmentStart && targetStartPos < segmentEnd) {
                return index;
            }
            if (firstAfterIndex < 0 && segmentStart >= targetStartPos) {
                firstAfterIndex = index;
            }
        }
        return firstAfterIndex >= 0 ? firstAfterIndex : targetSegments.size();
    }

    /**
     * The field changes at once, while the listener sees each value later on the main looper.
     */
    public final void setState(int newState) {
        state = newState;
        if (listener != null) {
            mainHandler.post(new TtsStateRunnable(this, newState));
        }
    }

    public final void notifySyncRequired(boolean required) {
        if (listener != null) {
            mainHandler.post(new TtsSyncRequiredRunnable(this, required));
        }
    }

    /**
     * An empty message is replaced with a generic failure text; with no listener the error is
     * dropped.
     */
    public final void reportError(String message, Throwable throwable) {
        if (listener != null) {
            String safeMessage = TextUtils.isEmpty(message) ? "TTS 失败" : message;
            mainHandler.post(new ReportErrorRunnable(this, safeMessage, throwable));
        }
    }

    /**
     * The loop re-checks both flags after every wake, so a notifyAll that leaves paused set just
     * waits again. An interrupt, such as from executor shutdownNow, ends the wait with
     * InterruptedException.
     */
    public final void awaitResume() throws InterruptedException {
        synchronized (pauseLock) {
            while (paused && !stopped) {
                pauseLock.wait();
            }
        }
    }

    public final boolean isStale(int id) {
        synchronized (stateLock) {
            return stopped || id != requestId;
        }
    }

    /**
     * Keeps the segment list and index but marks a restart and drops queued audio; resume then
     * unpauses, so changing voice or speed while paused resumes playback.
     */
    public final void restartPlayback() {
        if (!isActive()) {
            return;
        }
        synchronized (stateLock) {
            restartPending = true;
        }
        engine.flushAudio();
        resume();
    }

    public void refreshCurrentVisualProgress() {
        refreshCurrentVisualProgress(false);
    }

    /**
     * Re-applies the highlight for the current segment, using the index read under stateLock so it
     * matches the list being played.
     */
    public void refreshCurrentVisualProgress(boolean useReaderSyncState) {
        if (!isActive()) {
            return;
        }
        TtsTextSegment segment = currentSegment;
        if (segment == null) {
            return;
        }
        int displayedIndex;
        synchronized (stateLock) {
            displayedIndex = segmentIndex;
        }
        highlightSegment(segment, displayedIndex, useReaderSyncState);
    }
}
