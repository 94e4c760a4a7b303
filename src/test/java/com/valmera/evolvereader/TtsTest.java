/*
 * Robolectric tests of the reader's text-to-speech, driven through the real ReaderActivity with a
 * served model and an imported two-chapter EPUB. Every test opens the book with openBook, then
 * presses the TTS button. Sound written to Robolectric's AudioTrack reaches a Sink, which records
 * which segment each write belongs to and can block writes so reading stops at a chosen segment.
 * The test thread moves time forward with waitFor and idle, which step the main looper while
 * sleeping so the download, synthesis and audio threads can run. Sink's hold predicates are
 * swapped between steps to freeze, release or redirect reading.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BookshelfTest.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.core.ProgressViewData;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.tts.ReaderTtsController;
import com.valmera.evolvereader.tts.TtsTextSegment;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.tts.ReaderTtsPanel;
import com.valmera.stubs.ttsmodel.TtsModelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class TtsTest {
    /**
     * Also names the unpacked folder tts_models/MODEL/MODEL and the archive MODEL.tar.bz2 checked
     * below.
     */
    private static final String MODEL = "vits-icefall-zh-aishell3";

    @Test
    public void theTtsButtonFetchesTheModelAndReadsEachPageInOrderTurningAtItsEnd() throws Exception {
        TtsModelHost.serve(MODEL, 174);
        ActivityController<ReaderActivity> reader = openBook();
        ReaderActivity a = reader.get();
        // The sound device stops taking samples at the first segment of the second page.
        Sink sink = new Sink(a);
        // Position 0 excludes the page that opens each chapter, so reading in order first blocks
        // on chapter one's second page.
        sink.holdAt = s -> s.isFirstInPage() && s.getStrStartPos() > 0;

        a.binding.readerMenu.findViewById(R.id.iv_reader_tts).performClick();
        waitFor(sink::isHeld, 200);
        // Index 1 is the second page: the reader turned with the reading while the write stayed
        // blocked.
        assertEquals("the reader turned to the page being read", 1, a.readerViewModel.bookReader.getCurrentPageIndex());
        File modelDir = new File(a.getExternalFilesDir(null), "tts_models/" + MODEL + "/" + MODEL);
        for (String name : new String[] {"model.onnx", "lexicon.txt", "tokens.txt", "phone.fst", "date.fst", "number.fst"}) {
            assertTrue(name + " unpacked", new File(modelDir, name).isFile());
        }
        // The archive must be gone once its files are unpacked.
        assertFalse("the archive is removed", new File(modelDir.getParentFile(), MODEL + ".tar.bz2").exists());

        sink.release();
        // With nothing held, the controller plays on to the end of the book and then stops.
        waitFor(() -> a.ttsController.getState() == ReaderTtsController.STATE_STOPPED, 200);
        // spokenText strips whitespace, so this is the chapter heading followed by all twelve
        // lines, in order.
        assertEquals("第一章" + LINES, sink.spokenText(0));
        assertEquals("第二章" + "第二章开始了。", sink.spokenText(1));
        for (TtsTextSegment segment : sink.segments) {
            assertTrue("samples for " + segment.getText(), sink.bytes.get(segment) > 0);
        }
        // The view's chapter matching the last spoken segment's chapter shows the page followed
        // reading into chapter two.
        assertEquals("the reader followed to the end", sink.segments.get(sink.segments.size() - 1).getChapterId(),
                a.binding.readerView.getViewOffset().getChapterId());
        reader.pause().stop().destroy();
    }

    @Test
    public void speedAndSpeakerChosenInThePanelAreKeptAndCloseStopsReading() throws Exception {
        TtsModelHost.serve(MODEL, 174);
        ActivityController<ReaderActivity> reader = openBook();
        ReaderActivity a = reader.get();
        Sink sink = new Sink(a);
        // Lets the first segment play whole and blocks the first write of the second, so speed and
        // speaker change while the second segment is held.
        sink.holdAfter(1);
        a.binding.readerMenu.findViewById(R.id.iv_reader_tts).performClick();
        waitFor(sink::isHeld, 200);
        ReaderTtsPanel panel = a.binding.readerTtsPanel;
        assertEquals(View.VISIBLE, panel.getVisibility());

        panel.binding.actionSpeed.performClick();
        PopupMenu speeds = ShadowPopupMenu.getLatestPopupMenu();
        // performIdentifierAction runs the popup's item handler as a tap would.
        speeds.getMenu().performIdentifierAction(itemTitled(speeds, "2.0x").getItemId(), 0);
        assertEquals("2.0x", panel.binding.tvSpeed.getText().toString());

        panel.binding.actionSpeaker.performClick();
        idle(200);
        RecyclerView list = a.ttsSpeakerBinding.rvTtsSpeakers;
        // The list has no child rows until it is measured and laid out, and rowNamed searches only
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("共 16 个发音人", a.ttsSpeakerBinding.tvTtsSpeakerSummary.getText().toString());
        rowNamed(list, "朗读者 10").performClick();
        assertEquals("朗读者 10", panel.binding.tvSpeaker.getText().toString());

        // Two more segments are spoken whole at the new speed: half the samples a character took before.
        sink.holdAfter(3);
        waitFor(sink::isHeld, 200);
        TtsTextSegment first = sink.segments.get(0);
        TtsTextSegment third = sink.segments.get(2);
        // Segment 1 played whole before the change and segment 3 whole after it; segment 2 is left
        // out because the change fell inside it. Both sides use integer division.
        assertEquals(sink.bytes.get(first) / first.getText().length(), 2 * sink.bytes.get(third) / third.getText().length());

        View close = a.binding.readerMenu.findViewById(R.id.iv_reader_tts_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // writes is read right after close and before release, so a write still blocked in the
        // Sink is already counted.
        close.performClick();
        int spoken = sink.writes.get();
        sink.release();
        idle(500);
        assertEquals(ReaderTtsController.STATE_STOPPED, a.ttsController.getState());
        // An equal count proves that releasing the hold let no further samples through.
        assertEquals("no samples after close", spoken, sink.writes.get());
        assertEquals(View.GONE, close.getVisibility());
        reader.pause().stop().destroy();

        // The choices outlive the activity in UserSettings, and a fresh reader shows them in its
        // panel.
        assertEquals(2.0f, UserSettings.getInstance().getTtsSpeed(), 0.001f);
        assertEquals(10, UserSettings.getInstance().getTtsSpeakerId());
        ReaderActivity again = openBook().get();
        assertEquals("2.0x", again.binding.readerTtsPanel.binding.tvSpeed.getText().toString());
        assertEquals("朗读者 10", again.binding.readerTtsPanel.binding.tvSpeaker.getText().toString());
    }

    @Test
    public void aModelThatCannotBeDownloadedShowsTheErrorWithItsHttpCause() throws Exception {
        // Nothing is served, so the model download fails with HTTP 404.
        TtsModelHost.clear();
        ReaderActivity a = openBook().get();
        a.binding.readerMenu.findViewById(R.id.iv_reader_tts).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null, 200);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals("TTS 模型准备失败", message.getText().toString());
        // The first entry logged under ReaderTTS carries the failure, whose message names the HTTP
        // status.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("ReaderTTS").get(0);
        assertEquals("下载失败: HTTP 404", logged.throwable.getMessage());
        assertEquals(ReaderTtsController.STATE_STOPPED, a.ttsController.getState());
        // A failed download leaves no unpacked model folder.
        assertFalse(new File(a.getExternalFilesDir(null), "tts_models/" + MODEL + "/" + MODEL).exists());
    }

    @Test
    public void aReaderTurnedAwayReturnsToTheReadingOrReadsOnFromItsOwnPage() throws Exception {
        TtsModelHost.serve(MODEL, 174);
        ActivityController<ReaderActivity> reader = openBook();
        ReaderActivity a = reader.get();
        Sink sink = new Sink(a);
        sink.holdAt = s -> s.isFirstInPage() && s.getStrStartPos() > 0;
        a.binding.readerMenu.findViewById(R.id.iv_reader_tts).performClick();
        waitFor(sink::isHeld, 200);
        // The segment blocked at the hold, kept to test whether its page is on screen.
        TtsTextSegment reading = a.ttsController.getCurrentSegment();
        a.binding.readerTtsPanel.binding.btnCollapse.performClick();

        // Turning a page away from the reading shows the prompt to return to it or read from the
        // shown page.
        tapRightEdge(a);
        assertFalse(a.isTtsSegmentVisible(reading));
        assertEquals(View.VISIBLE, a.binding.layoutTtsSyncPrompt.getVisibility());
        a.binding.btnTtsReturnProgress.performClick();
        idle(300);
        assertTrue("back at the page being read", a.isTtsSegmentVisible(reading));
        assertEquals(View.GONE, a.binding.layoutTtsSyncPrompt.getVisibility());

        // Two turns put the view on a page other than the one being read.
        tapRightEdge(a);
        tapRightEdge(a);
        ProgressViewData shown = a.binding.readerView.getViewOffset();
        int before = sink.segments.size();
        // Keeps the old segment blocked, so the first other segment that writes must come from the
        // reading restarted at the shown page.
        sink.holdAt = s -> s == reading;
        a.binding.btnTtsStartCurrent.performClick();
        // skip(before) looks only at segments first written after the button was pressed.
        waitFor(() -> sink.segments.stream().skip(before).anyMatch(s -> s != reading), 200);
        TtsTextSegment next = sink.segments.stream().skip(before).filter(s -> s != reading).findFirst().get();
        assertEquals(shown.getChapterId(), next.getChapterId());
        // The new segment starts at the same chapter offset as the page on screen.
        assertEquals("reading goes on from the page shown", shown.getViewOffsetToChapterStart(), next.getPageViewStartOffsetToChapter());
        assertTrue(next.isFirstInPage());

        // Paused from the panel, it reads again when started from the page shown.
        sink.held = false;
        // held was cleared just above, so isHeld waits for a new write to block; this predicate
        // blocks every write.
        sink.holdAt = s -> true;
        a.binding.readerMenu.findViewById(R.id.iv_reader_tts).performClick();
        waitFor(sink::isHeld, 200);
        a.binding.readerTtsPanel.binding.btnPlayPause.performClick();
        // Pausing changes the track's play state, which ends the blocked write in the Sink's loop.
        waitFor(() -> a.ttsController.getState() == ReaderTtsController.STATE_PAUSED, 100);
        a.binding.readerTtsPanel.binding.btnCollapse.performClick();
        int paused = sink.writes.get();
        a.binding.btnTtsStartCurrent.performClick();
        // writes is counted before any hold, so a write that blocks again still shows that reading
        // resumed.
        waitFor(() -> sink.writes.get() > paused, 200);
        // Lets blocked writes return before the activity is torn down.
        sink.release();
        reader.pause().stop().destroy();
    }

    /**
     * Twelve numbered lines (0 to 11) of chapter one; the first test needs them to fill more than
     * one page.
     */
    private static final String LINES;

    static {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            lines.append("潮水涨了又落，这是第").append(i).append("行。");
        }
        LINES = lines.toString();
    }

    /**
     * Opens the book in a new ReaderActivity. The book is imported over the Wi-Fi import path only
     * when user 0's shelf is empty, so a second call in the same test reuses it. Database calls
     * run off the main thread through offMain. It returns once the reader view reports a non-empty
     * chapter id, meaning a page is laid out.
     */
    private static ActivityController<ReaderActivity> openBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Book> books = offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId("0"));
        if (books.isEmpty()) {
            String path = TestBooks.epub(new File(app.getCacheDir(), "in"), "uuid-tide", "潮汐",
                    "第一章", LINES, "第二章", "第二章开始了。").getPath();
            assertTrue(offMain(() -> BookManager.importBookFromWifi(app, "tide.epub", path)));
            books = offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId("0"));
        }
        Intent intent = new Intent(app, ReaderActivity.class).putExtra(ReaderActivity.BOOK_KEY, books.get(0));
        ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        ReaderActivity a = reader.get();
        waitFor(() -> a.binding.readerView.getViewOffset() != null
                && a.binding.readerView.getViewOffset().getChapterId() != null
                && !a.binding.readerView.getViewOffset().getChapterId().isEmpty(), 100);
        return reader;
    }

    /**
     * Sends a down and, 50 ms later, an up at 20 px inside the right edge, halfway down, then
     * idles 500 ms so the page turn can finish.
     */
    private static void tapRightEdge(ReaderActivity a) throws InterruptedException {
        View view = a.binding.readerView;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() - 20, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.getWidth() - 20, view.getHeight() / 2f, 0));
        idle(500);
    }

    /**
     * contentEquals compares with the CharSequence title. A missing item throws AssertionError
     * naming it, so the test fails clearly.
     */
    private static MenuItem itemTitled(PopupMenu menu, String title) {
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                return menu.getMenu().getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_speaker_name);
            if (name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no speaker " + name);
    }

    /**
     * Stands for the sound device behind Robolectric's AudioTrack: notes which segment each write of samples
     * belongs to, and stops taking samples (blocks the write) at a segment that holdAt picks, until released.
     */
    private static final class Sink implements ShadowAudioTrack.OnAudioDataWrittenListener {
        final ReaderActivity reader;
        /**
         * Distinct segments in the order of their first completed write. The lists are concurrent
         * because the audio thread writes them while the test thread reads them.
         */
        final List<TtsTextSegment> segments = new CopyOnWriteArrayList<>();
        final Map<TtsTextSegment, Integer> bytes = new ConcurrentHashMap<>();
        /**
         * Counts every write, including writes with no current segment and writes that then block.
         */
        final AtomicInteger writes = new AtomicInteger();
        /**
         * Read by the audio thread and set from the test thread, hence volatile; null blocks
         * nothing.
         */
        volatile Predicate<TtsTextSegment> holdAt;
        volatile boolean held;

        Sink(ReaderActivity reader) {
            this.reader = reader;
            ShadowAudioTrack.addAudioDataListener(this);
        }

        /** Holds from the first write of segment number count + 1 on. */
        synchronized void holdAfter(int count) {
            held = false;
            // A segment is added only after its first write stops blocking, so the segment being
            // held is never yet in the list. With count 1: after segment A is recorded, size is 1;
            // A's later writes pass, and the first write of a new segment B blocks.
            holdAt = s -> segments.size() > count || segments.size() == count && !segments.contains(s);
            // Wakes a waiting write so it reads the new predicate.
            notifyAll();
        }

        @Override
        public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            // Each write is charged to whatever segment the controller reports at the moment of
            // the write.
            TtsTextSegment segment = reader.ttsController.getCurrentSegment();
            writes.incrementAndGet();
            synchronized (this) {
                Predicate<TtsTextSegment> hold = holdAt;
                // Like a device, a blocking write ends once the track is paused or flushed.
                while (hold != null && segment != null && hold.test(segment)
                        && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    held = true;
                    try {
                        // wait gives up the monitor so holdAfter and release can run. The 20 ms
                        // timeout lets the loop see a pause or flush even without notifyAll.
                        wait(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // Reread after every wait, so a new predicate or release takes effect on the
                    // blocked write.
                    hold = holdAt;
                }
            }
            if (segment != null && !segments.contains(segment)) {
                segments.add(segment);
            }
            if (segment != null) {
                // Sums the byte lengths of all writes per segment.
                bytes.merge(segment, data.length, Integer::sum);
            }
        }

        boolean isHeld() {
            return held;
        }

        synchronized void release() {
            holdAt = null;
            held = false;
            notifyAll();
        }

        /** The text spoken from the chapter that came index-th, checking that its segments came in order. */
        String spokenText(int index) {
            // Chapter ids in the order they first appear. If there are fewer than index + 1
            // chapters, the id is empty and the text comes back empty.
            String chapterId = segments.stream().map(TtsTextSegment::getChapterId).distinct().skip(index).findFirst().orElse("");
            StringBuilder text = new StringBuilder();
            int last = -1;
            for (TtsTextSegment segment : segments) {
                if (segment.getChapterId().equals(chapterId)) {
                    // Start positions must strictly increase within the chapter, which also
                    // rejects a segment recorded twice.
                    assertTrue("in order", segment.getStrStartPos() > last);
                    last = segment.getStrStartPos();
                    text.append(segment.getText());
                }
            }
            return text.toString().replaceAll("\\s", "");
        }
    }

    /**
     * Each try runs idle(50), which is three 20 ms looper steps. So 200 tries allow about 12 s of
     * looper time and 3 s of real sleep before the assertion fails.
     */
    private static void waitFor(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            idle(50);
        }
        assertTrue("waited in vain", condition.getAsBoolean());
    }

    private static void idle(long millis) throws InterruptedException {
        // Steps the main looper 20 ms at a time, so millis rounds up to a multiple of 20. Each
        // step sleeps 5 ms so background threads can post their results.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
