/*
 * Takes an imported EPUB from the shelf through the reader. The reader must open at the start of
 * chapter one, turn a page, move between chapters through a listener and the catalog, and change
 * the font size. It must then save its place so that a reopened reader returns to chapter two. A
 * second test opens a file that is not a zip and expects the failure toast. Both tests drive the
 * activity with Robolectric and poll with idle, which advances the main looper in 20 ms slices.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BookshelfTest.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.valmera.core.NavPoint;
import com.valmera.core.ProgressViewData;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.ReadingProgress;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CatalogNavPointListener;
import unnamed.FontSizeListener;
import unnamed.ReaderClickListener;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Test
    public void importedBookOpensFromTheShelfTurnsMovesAndReopensWhereItWasLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder longText = new StringBuilder();
        // Sixty sentences make chapter one span more than one page, so a page turn inside it
        // changes the page index.
        for (int i = 0; i < 60; i++) {
            longText.append("Waves rise and fall along the shore, line ").append(i).append(". ");
        }
        String path = TestBooks.epub(new File(app.getCacheDir(), "in"), "uuid-tide", "Tide Tables",
                "Chapter One", longText.toString(), "Chapter Two", "The second chapter begins.").getPath();
        assertTrue(offMain(() -> BookManager.importBookFromWifi(app, "tide.epub", path)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView shelf = main.findViewById(R.id.book_list);
        // Up to 50 rounds lay the shelf grid out until it holds at least two cells, of which the
        // book is the first.
        for (int i = 0; i < 50 && shelf.getChildCount() < 2; i++) {
            idle(100);
            // OR-ing a size with the EXACTLY mode bit builds the same spec as makeMeasureSpec with
            // EXACTLY.
            shelf.measure(1080 | 0x40000000, 1920 | 0x40000000);
            shelf.layout(0, 0, 1080, 1920);
        }
        TextView title = shelf.getChildAt(0).findViewById(R.id.id_book_title);
        assertEquals("Tide Tables", title.getText().toString());
        // The shelf click must start the reader, and that intent is reused for both reader
        // launches below.
        shelf.getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        ReaderActivity a = waitForPage(reader.get());
        ProgressViewData first = a.binding.readerView.getViewOffset();
        // The first page sits at offset 0 of chapter one, and the engine's text there begins with
        // the chapter title.
        assertEquals(0, first.getViewOffsetToChapterStart());
        assertTrue(textAt(a, first.getChapterId()).startsWith("Chapter One"));
        assertTrue("the chapter's title shows", shows(a, "Chapter One"));

        NavPoint[] navPoints = a.readerViewModel.getNavPoints();
        assertEquals(2, navPoints.length);

        // A volume-key turn must move to a different page index.
        int page = a.readerViewModel.bookReader.getCurrentPageIndex();
        a.binding.readerView.turnNextPageByVolumeKey();
        idle(300);
        assertNotEquals(page, a.readerViewModel.bookReader.getCurrentPageIndex());

        String chapterOne = a.readerViewModel.getCurrentChapterId();
        // The click listener built here must move the reader out of chapter one. The chapter it
        // lands on is the one the saved progress must later hold.
        new ReaderClickListener(a, 2).onClick(null);
        idle(300);
        String chapterTwo = a.binding.readerView.getViewOffset().getChapterId();
        assertNotEquals(chapterOne, chapterTwo);

        a.showCatalogDialog(false);
        idle(300);
        // The catalog's first entry goes back to chapter one, and its second returns to chapter
        // two, where the reader is then closed.
        new CatalogNavPointListener(a, false).onClick(navPoints[0]);
        idle(300);
        assertEquals(chapterOne, a.binding.readerView.getViewOffset().getChapterId());
        new CatalogNavPointListener(a, false).onClick(navPoints[1]);
        idle(300);

        // A font-size change is stored in UserSettings right away and must still hold after
        // reopening.
        new FontSizeListener(a).onProgressChanged(1.3f);
        idle(200);
        assertEquals(1.3f, UserSettings.getInstance().getFontSize(), 0.001f);

        // Closing the reader saves the progress. The loop polls for this book's first progress row
        // for up to 50 rounds.
        reader.pause().stop().destroy();
        Book book = (Book) intent.getSerializableExtra(ReaderActivity.BOOK_KEY);
        ReadingProgress saved = null;
        for (int i = 0; i < 50 && saved == null; i++) {
            idle(100);
            List<ReadingProgress> rows = offMain(() -> MainDatabase.getDatabase().readingProgressDao().getAll(book.getUid(), book.getId()));
            saved = rows.isEmpty() ? null : rows.get(0);
        }
        assertNotNull("progress saved", saved);
        assertEquals(chapterTwo, saved.getChapterId());

        // Reopening with the same intent must land on the saved chapter.
        ReaderActivity again = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && !chapterTwo.equals(chapterOf(again)); i++) {
            idle(100);
        }
        assertEquals(chapterTwo, chapterOf(again));
        assertEquals(1.3f, UserSettings.getInstance().getFontSize(), 0.001f);
    }

    @Test
    public void aBrokenFileReportsThatTheBookCannotOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File broken = new File(app.getFilesDir(), "broken.epub");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // Bytes that do not form a zip make the EPUB unreadable.
            out.write("not a zip".getBytes());
        }
        // A book built by hand with only an id, user, title and path; it is never imported.
        Book book = new Book();
        book.setId("broken");
        book.setUid("0");
        book.setTitle("Broken");
        book.setPath(broken.getPath());
        Intent intent = new Intent(app, ReaderActivity.class).putExtra(ReaderActivity.BOOK_KEY, book);

        ReaderActivity a = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        // Waits up to 30 rounds of 100 ms for any toast.
        for (int i = 0; i < 30 && ShadowToast.getLatestToast() == null; i++) {
            idle(100);
        }
        // The toast uses a custom view, so its text is read from toast_message rather than from
        // the toast's own text.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals("书籍打开失败", message.getText().toString());
        // No page is shown after the failure.
        assertEquals(null, chapterOf(a));
    }

    private static ReaderActivity waitForPage(ReaderActivity a) throws InterruptedException {
        for (int i = 0; i < 50 && chapterOf(a) == null; i++) {
            idle(100);
        }
        assertNotNull("a page is shown", chapterOf(a));
        return a;
    }

    static String chapterOf(ReaderActivity a) {
        ProgressViewData view = a.binding.readerView.getViewOffset();
        // A missing offset, a null id and an empty id all count as no chapter, so waits keep going
        // while the reader loads.
        return view == null || view.getChapterId() == null || view.getChapterId().isEmpty() ? null : view.getChapterId();
    }

    /** The text that the engine gives for the start of the shown page. */
    private static String textAt(ReaderActivity a, String chapterId) throws InterruptedException {
        AtomicReference<String> text = new AtomicReference<>();
        // The engine answers by callback, and up to 20 rounds of idle(50) wait for it. If no
        // answer comes, String.valueOf gives the text null, which fails the startsWith check.
        a.readerViewModel.bookReader.getTextByStartEndHtmlOffset(chapterId, 0, 40, (result, id, start, end, value) -> text.set(value));
        for (int i = 0; i < 20 && text.get() == null; i++) {
            idle(50);
        }
        return String.valueOf(text.get()).trim();
    }

    private static boolean shows(ReaderActivity a, String value) {
        // Searches the reader's menu view tree and counts text in hidden views too.
        return contains(a.binding.readerMenu, value);
    }

    private static boolean contains(android.view.View view, String value) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(value)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), value)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void idle(long millis) throws InterruptedException {
        // Runs the paused main looper in 20 ms slices, with a 5 ms real sleep after each.
        // idle(300) runs 15 slices, while idle(50) runs 3 slices, or 60 ms, because the slice
        // count rounds up.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
