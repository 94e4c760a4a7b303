/*
 * Packs a small deferred task into one Runnable: the kind code picks which type the target is cast
 * to and what run() does with the int value. Kinds 2, 3 and 5 pass value to a view as a position
 * or layout parameter. Kind 4 runs a text-to-speech playback loop on a ReaderTtsController and
 * uses value as the generation that keeps the run current. Any other kind drains up to value tasks
 * from a LinkedBlockingQueue on the calling thread.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.databinding.DialogTtsSpeakerListBinding;
import com.valmera.evolvereader.tts.PlaybackGateImpl;
import com.valmera.evolvereader.tts.ReaderTtsController;
import com.valmera.evolvereader.tts.SegmentProgressCallback;
import com.valmera.evolvereader.tts.TtsAudioClip;
import com.valmera.evolvereader.tts.TtsChapterTitleUpdater;
import com.valmera.evolvereader.tts.TtsTextSegment;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.google.android.material.navigation.NavigationBarItemView;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public int value;
    public final Object target;

    /**
     * Both constructors store the same three fields and differ only in parameter order.
     */
    public DispatchRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public DispatchRunnable(int value, Object target, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int count = 0;
        Object target;
        switch (kind) {
            case 2:
                ((NavigationBarItemView) this.target).updateActiveIndicatorLayoutParams(this.value);
                return;
            case 3:
                // The speaker list is scrolled only when the binding exists; with a null binding
                // the task does nothing.
                DialogTtsSpeakerListBinding dialogTtsSpeakerListBinding = ((ReaderActivity) this.target).ttsSpeakerBinding;
                if (dialogTtsSpeakerListBinding != null) {
                    dialogTtsSpeakerListBinding.rvTtsSpeakers.scrollToPosition(this.value);
                    break;
                }
                break;
            case 4:
                target = this.target;
                ReaderTtsController readerTtsController = (ReaderTtsController) target;
                // The generation captured at dispatch; each pass and each post-synthesis check
                // stops this run once isStale reports it superseded.
                int generation = this.value;
                int preloaded = 0;
                while (!readerTtsController.isStale(generation)) {
                    try {
                        // Blocks while playback is paused; an interrupt restores the thread's flag
                        // and ends the loop without calling stop().
                        readerTtsController.awaitResume();
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    int index = 0;
                    TtsTextSegment segment = null;
                    int startRevision = 0;
                    boolean ready = false;
                    // Under stateLock the segment to speak is chosen and the revision recorded, so
                    // the step after playback can tell whether the segment list was swapped in the
                    // meantime.
                    synchronized (readerTtsController.stateLock) {
                        boolean hasSegments = true;
                        if (readerTtsController.segmentIndex >= readerTtsController.segments.size()) {
                            // Current page is finished: move on to the next page, if any
                            ReaderTtsController.Navigator navigator = readerTtsController.navigator;
                            // Speaking stops on the last page or when moving to the next page
                            // fails; otherwise the new page's readable segments replace the list,
                            // the index restarts at 0 and the revision increments.
                            if (navigator.isTtsOnLastPage() || !navigator.gotoNextTtsPage()) {
                                hasSegments = false;
                            } else {
                                ArrayList list = readerTtsController.segments = ReaderTtsController.filterReadable(navigator.getCurrentTtsPageSegments());
                                readerTtsController.segmentIndex = 0;
                                readerTtsController.revision++;
                                hasSegments = !list.isEmpty();
                            }
                        }
                        // A page whose segments all filter out also counts as nothing to speak, so
                        // playback stops instead of indexing an empty list.
                        if (hasSegments && !readerTtsController.segments.isEmpty()) {
                            index = readerTtsController.segmentIndex;
                            segment = (TtsTextSegment) readerTtsController.segments.get(index);
                            startRevision = readerTtsController.revision;
                            // Clearing restartPending before playing means that, after playback,
                            // only a restart requested during this segment is seen.
                            readerTtsController.restartPending = false;
                            ready = true;
                        }
                    }
                    if (!ready) {
                        readerTtsController.stop();
                        return;
                    }
                    // Only the first segment of this run waits for its preload; preloaded then
                    // stays 1, and later segments rely on preloadNext.
                    if (preloaded == 0) {
                        try {
                            readerTtsController.awaitPreload(index);
                            preloaded = 1;
                        } catch (InterruptedException interrupted) {
                            Thread.currentThread().interrupt();
                            return;
                        } catch (Throwable th) {
                            readerTtsController.reportError("TTS 预缓冲失败", th);
                            readerTtsController.stop();
                            return;
                        }
                    }
                    readerTtsController.currentSegment = segment;
                    if (readerTtsController.listener != null) {
                        // The chapter title is looked up on this worker thread and handed to the
                        // main handler, so the listener is updated on the main thread.
                        String chapterTitle = readerTtsController.navigator.getChapterTitle(segment.getChapterId(), segment.getViewOffsetToChapterStart());
                        readerTtsController.mainHandler.post(new TtsChapterTitleUpdater(readerTtsController, segment, chapterTitle));
                    }
                    readerTtsController.reportSegmentProgress(segment, 0, 0);
                    readerTtsController.highlightSegment(segment, index, false);
                    try {
                        readerTtsController.setState(2);
                        TtsAudioClip synthesizeBlocking = readerTtsController.engine.synthesizeBlocking(segment, readerTtsController.speakerId, readerTtsController.speed);
                        // If the generation was superseded during synthesis, the clip is dropped
                        // before any preload or playback.
                        if (readerTtsController.isStale(generation)) {
                            return;
                        }
                        // The next segment's preload is requested before this clip is handed to
                        // the engine.
                        readerTtsController.preloadNext(index);
                        readerTtsController.setState(3);
                        readerTtsController.engine.playClip(synthesizeBlocking, new PlaybackGateImpl(readerTtsController, generation), new SegmentProgressCallback(readerTtsController, segment));
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    } catch (Throwable th) {
                        readerTtsController.reportError("TTS 合成或播放失败", th);
                        readerTtsController.stop();
                        return;
                    }
                    synchronized (readerTtsController.stateLock) {
                        // A newer start, seek or stop has placed its own segmentIndex, so a
                        // superseded run ends here without moving it.
                        if (readerTtsController.isStale(generation)) {
                            return;
                        }
                        // If a restart was requested while playing, segmentIndex is left where it
                        // was set and only the flag is cleared, so the next pass speaks from
                        // there.
                        if (readerTtsController.restartPending) {
                            readerTtsController.restartPending = false;
                        } else {
                            int indexOf;
                            if (readerTtsController.revision != startRevision) {
                                // Segments were replaced while playing: continue after the played segment
                                indexOf = ReaderTtsController.findNextSegmentIndex(readerTtsController.segments, segment);
                                // A negative result means the played segment has no successor in
                                // the new list, so the index is set to the list size and the next
                                // pass turns the page.
                                if (indexOf >= 0) {
                                    readerTtsController.segmentIndex = indexOf;
                                } else {
                                    readerTtsController.segmentIndex = readerTtsController.segments.size();
                                }
                            } else if (readerTtsController.segmentIndex == index) {
                                if (segment.isPageEndSegment()) {
                                    indexOf = readerTtsController.segments.size();
                                    readerTtsController.segmentIndex = indexOf;
                                } else {
                                    readerTtsController.segmentIndex++;
                                }
                            }
                        }
                    }
                }
                return;
            case 5:
                ((RecyclerView) this.target).smoothScrollToPosition(this.value);
                return;
            default:
                // Runs at most value queued tasks on this thread and stops early once poll finds
                // the queue empty; a value of 0 or less runs none.
                while (count < this.value) {
                    Runnable runnable = (Runnable) ((LinkedBlockingQueue) this.target).poll();
                    if (runnable == null) {
                        break;
                    }
                    runnable.run();
                    count++;
                }
                return;
        }
    }
}
