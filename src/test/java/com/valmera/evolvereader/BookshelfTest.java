/*
 * Exercises the bookshelf grid, edit-mode deletion, the more menu and local search in MainActivity
 * and SearchActivity, with two EPUBs imported before each test. Room queries go through offMain,
 * which runs them on a worker thread. List checks go through waitForTitles and waitForResults,
 * which idle and force a 1080 by 1920 layout so that the adapters create the child views that
 * titles, texts and bookCell read. Activities started by clicks are read from Robolectric's
 * started-activity queue, where each getNextStartedActivity call takes the oldest start not yet
 * taken.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.StartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.search.SearchActivity;
import com.valmera.evolvereader.ui.wifitransfer.WifiTransferActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {
    private Application app;

    @Before
    public void importBooks() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "incoming");
        // The Wi-Fi transfer server's thread imports uploads; so does this one.
        String moon = TestBooks.epub(dir, "uuid-moon", "The Moon Garden", "One", "Night falls.").getPath();
        String river = TestBooks.epub(dir, "uuid-river", "River Songs", "One", "Water runs.").getPath();
        // Both imports must report success, so every test starts from a shelf that holds these two
        // books.
        assertTrue(offMain(() -> BookManager.importBookFromWifi(app, "a.epub", moon)));
        assertTrue(offMain(() -> BookManager.importBookFromWifi(app, "b.epub", river)));
    }

    @Test
    public void shelfListsBooksEditModeRemovesOneFromTheShelfOnlyAndMoreOffersWifiTransfer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView list = waitForTitles(main, 2);
        // Sorted, so the check does not depend on the grid's order.
        assertEquals(List.of("River Songs", "The Moon Garden"), sorted(titles(list)));

        // A long press enters edit mode with the pressed book selected.
        bookCell(list, "The Moon Garden").performLongClick();
        // Lets edit mode settle before its delete button is clicked.
        idle(200);
        main.findViewById(R.id.delete_button).performClick();
        waitForTitles(main, 1);
        assertEquals(List.of("River Songs"), titles(list));

        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        List<Book> books = offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId(uid));
        // Delete takes the book off the shelf only: both Book rows remain, River Songs keeps its
        // one shelf row and The Moon Garden has none.
        assertEquals("the book rows stay", 2, books.size());
        for (Book book : books) {
            int shelfRows = offMain(() -> MainDatabase.getDatabase().bookShelfDao()
                    .getAllByUserIdAndBookIdSync(uid, book.getId())).size();
            assertEquals(book.getTitle(), book.getTitle().equals("River Songs") ? 1 : 0, shelfRows);
        }

        main.findViewById(R.id.more_button).performClick();
        idle(100);
        // The more button opens a popup window, and its Wi-Fi transfer entry must start
        // WifiTransferActivity.
        PopupWindow more = shadowOf(app).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.ll_wifi_transfer).performClick();
        // Taking this start off the queue means the next call reads the reader start, not this
        // one.
        assertEquals(WifiTransferActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        bookCell(list, "River Songs").performClick();
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives the clicked book as a serializable extra under the key book.
        assertEquals("River Songs", ((Book) reader.getSerializableExtra("book")).getTitle());
    }

    @Test
    public void localSearchFindsByPartOfTheTitleAndOpensTheReader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForTitles(main, 2);
        main.findViewById(R.id.wrap_search).performClick();
        // The search tap starts SearchActivity, and that intent is then used to build the activity
        // directly.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        EditText input = search.findViewById(R.id.search_edit_text);
        RecyclerView results = search.findViewById(R.id.result_recycler_view);

        input.setText("Garden");
        input.onEditorAction(3);
        waitForResults(results, 1);
        // Garden is only the end of The Moon Garden, so the search matches part of a title and
        // leaves River Songs out.
        assertEquals(List.of("The Moon Garden"), texts(results, R.id.book_title));

        input.setText("Zebra");
        input.onEditorAction(3);
        View empty = search.findViewById(R.id.empty_layout);
        // Up to 100 rounds of idle(100); a query with no match must show the empty layout and hide
        // the result list.
        for (int i = 0; i < 100 && empty.getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        input.setText("River");
        input.onEditorAction(3);
        waitForResults(results, 1);
        results.getChildAt(0).performClick();
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("River Songs", ((Book) reader.getSerializableExtra("book")).getTitle());
    }

    /** Room refuses queries on the main thread, as on a device. */
    static <T> T offMain(Callable<T> query) throws Exception {
        // A fresh single-thread executor serves each call. get blocks until the query finishes and
        // rethrows its failure wrapped in an ExecutionException, and the finally shuts the
        // executor down on both paths.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(query).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Waits until the book grid shows exactly count visible titles. It checks before the first
     * idle, so a grid already at count returns at once. Each round idles, then measures and lays
     * the grid out at 1080 by 1920 so it builds child cells. After 100 rounds the assertion fails
     * with the last count seen.
     */
    static GridView waitForTitles(MainActivity main, int count) {
        GridView list = main.findViewById(R.id.book_list);
        for (int i = 0; i < 100 && titles(list).size() != count; i++) {
            idle(100);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        assertEquals(count, titles(list).size());
        return list;
    }

    /**
     * Like waitForTitles but for a RecyclerView: it idles before its first check and needs both
     * the adapter's item count and the laid-out child count to equal count, and a missing adapter
     * never matches.
     */
    private static void waitForResults(RecyclerView results, int count) {
        for (int i = 0; i < 100; i++) {
            idle(100);
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 1080, 1920);
            if (results.getAdapter() != null && results.getAdapter().getItemCount() == count
                    && results.getChildCount() == count) {
                return;
            }
        }
        // assertFalse on a constant true always fails, ending the wait with a message that names
        // the count.
        assertFalse("no " + count + " results", true);
    }

    static List<String> titles(ViewGroup list) {
        return texts(list, R.id.id_book_title);
    }

    /**
     * Collects the text of the given view id from each child in child order, skipping children
     * without that view and views that are not VISIBLE. A list with no built children yields an
     * empty list.
     */
    static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            if (title != null && title.getVisibility() == View.VISIBLE) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    /**
     * Returns the first child whose title text equals title exactly. When no cell matches, it
     * throws AssertionError rather than returning null.
     */
    static View bookCell(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.id_book_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cell for " + title);
    }

    private static List<String> sorted(List<String> values) {
        // Sorts a copy, so the caller's list is untouched; the null comparator sorts by natural
        // String order.
        List<String> copy = new ArrayList<>(values);
        copy.sort(null);
        return copy;
    }
}
