/*
 * Drives the Baidu netdisk book source end to end through the app's screens. The setup writes two
 * EPUBs and a text file into a cache folder that the netdisk is served from. The test then signs
 * in through the login WebView and checks the listed titles and the stored token. It downloads a
 * book onto the shelf, opens it in the reader, searches by name, and finally takes the book off
 * the shelf to see it offered again. The static helpers for service hosting, source choice,
 * sign-in, redirects and waiting are imported by the other Baidu tests.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BookshelfTest.bookCell;
import static com.valmera.evolvereader.BookshelfTest.offMain;
import static com.valmera.evolvereader.StartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.netdisk.upload.service.NetdiskService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mmkv.MMKV;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;
import com.valmera.evolvereader.ui.booksource.search.SearchActivity;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.stubs.baidu.BaiduSignIn;
import com.valmera.stubs.baidu.NetdiskApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BaiduNetdiskTest {
    private Application app;

    /** The netdisk holds two EPUBs and a text file. */
    @Before
    public void serveTheNetdisk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File disk = new File(app.getCacheDir(), "netdisk");
        // renameTo reports failure by returning false rather than throwing, so each rename is
        // asserted.
        assertTrue(TestBooks.epub(disk, "uuid-harbor", "Harbor Lights", "One", "Boats come home at dusk.")
                .renameTo(new File(disk, "Harbor Lights.epub")));
        assertTrue(TestBooks.epub(disk, "uuid-orchard", "Winter Orchard", "One", "Snow on the apple trees.")
                .renameTo(new File(disk, "Winter Orchard.epub")));
        // A non-EPUB whose name also starts with Harbor; the search check below expects it to be
        // left out.
        try (FileOutputStream out = new FileOutputStream(new File(disk, "Harbor Notes.txt"))) {
            out.write("tides and moorings".getBytes());
        }
        // Everything the app will call is served, and the SDK's service and providers are hosted,
        // before any activity is built.
        BaiduSignIn.serve();
        NetdiskApi.serve(disk);
        hostTheNetdiskService();
    }

    @Test
    public void signInListsTheEpubsSearchFindsByNameAndADownloadGoesToTheShelfAndOpens() throws Exception {
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooseBaiduSource(main);
        main.findViewById(R.id.login_button).performClick();
        signIn(main.findViewById(R.id.web_view));

        GridView list = waitForTitles(main, 2);
        // The titles are sorted first, so the check does not depend on the order the grid shows
        // them in.
        assertEquals(List.of("Harbor Lights", "Winter Orchard"), sorted(titles(list)));
        // The default is an empty string, so a missing key fails the contains check instead of
        // throwing.
        String stored = MMKV.mmkvWithID("book_source_prefs").getString("baidu_disk_access_token", "");
        assertTrue("the token is stored", stored.contains("\"token\":\"121."));

        bookCell(list, "Harbor Lights").findViewById(R.id.download_button).performClick();
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        // Database reads go through BookshelfTest's offMain helper. The wait ends once the current
        // user has exactly one shelf row.
        waitFor(() -> offMain(() -> MainDatabase.getDatabase().bookShelfDao().getAllByUserIdSync(uid)).size() == 1);
        List<Book> books = offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId(uid));
        assertEquals(1, books.size());
        assertEquals("Harbor Lights", books.get(0).getTitle());

        // The grid is fetched and laid out again before the cell is looked up, because the
        // download may have rebuilt its cells.
        bookCell(waitForTitles(main, 2), "Harbor Lights").performClick();
        // Robolectric records the started activity instead of running it, so the reader is built
        // here from the recorded intent and its Book extra.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Harbor Lights", ((Book) open.getSerializableExtra("book")).getTitle());
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, open).setup().get();
        // Polls up to 50 times at 100 ms until the reader reports a chapter id.
        for (int i = 0; i < 50 && chapterOf(reader) == null; i++) {
            idle(100);
        }
        assertNotNull("the downloaded book opens in the reader", chapterOf(reader));

        main.findViewById(R.id.wrap_search).performClick();
        Intent searchIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rv_results);
        input.setText("Harbor");
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search action.
        input.onEditorAction(3);
        waitFor(() -> search.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE);
        assertEquals("the .txt of that name is left out", List.of("Harbor Lights"), resultTitles(results));

        input.setText("Zebra");
        input.onEditorAction(3);
        // No name contains Zebra, so the empty view must show and the result list must hide.
        waitFor(() -> search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.ll_result).getVisibility());

        // Taken off the shelf, the downloaded book is offered for the shelf again.
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_bookshelf);
        idle(300);
        // The long click puts the shelf into selection with this book picked, which the delete
        // button then acts on.
        bookCell(BookshelfTest.waitForTitles(main, 1), "Harbor Lights").performLongClick();
        idle(200);
        main.findViewById(R.id.delete_button).performClick();
        // searchViewModel is cast so that its bookshelfBookKeys, the set of shelved ids, can be
        // watched until the deletion empties it.
        waitFor(() -> ((BaiduBookSourceViewModel) search.searchViewModel).bookshelfBookKeys.getValue().isEmpty());
        input.setText("Harbor");
        input.onEditorAction(3);
        // After removal, the one result must show its add-to-shelf icon again.
        waitFor(() -> resultTitles(results).equals(List.of("Harbor Lights"))
                && results.getChildAt(0).findViewById(R.id.iv_add_to_shelf).getVisibility() == View.VISIBLE);
    }

    /**
     * The host's part for the SDK's bound service: NetdiskService.onBind gives no binder, so on a device the
     * binding never calls onServiceConnected; Robolectric would call it with nulls unless told so. And for its
     * providers: a device creates the providers of the app's process when the process starts, before the SDK is
     * set up, where Robolectric would create each at its first use.
     */
    static void hostTheNetdiskService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, NetdiskService.class));
        PackageInfo info;
        try {
            // Without GET_PROVIDERS the returned PackageInfo leaves providers null.
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up here; the checked exception becomes an
            // AssertionError, so callers need not declare it.
            throw new AssertionError(e);
        }
        for (ProviderInfo provider : info.providers) {
            // Providers with no process name, or with the package's own name, run in the app's
            // process; those declared for any other process are skipped.
            if (provider.processName == null || provider.processName.equals(app.getPackageName())) {
                // Acquiring a client makes the provider get created now; the client itself is not
                // needed, so it is closed at once.
                app.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        }
    }

    /** Picks the Baidu netdisk in the book-source tab's source menu. */
    static void chooseBaiduSource(MainActivity main) {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Each tab switch or click is followed by idle, so the UI it triggers is in place before
        // the next lookup.
        nav.setSelectedItemId(R.id.navigation_book_source);
        idle(300);
        main.findViewById(R.id.text_booksource).performClick();
        idle(100);
        // The source menu opened by the click is the latest popup; its rows are matched by the
        // text of their title view.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) menu.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares against any CharSequence, so styled text in the title still
            // matches.
            if ("baidu_net_disk".contentEquals(title.getText())) {
                items.getChildAt(i).performClick();
                idle(300);
                return;
            }
        }
        throw new AssertionError("no baidu_net_disk in the source menu");
    }

    /**
     * Does the WebView engine's part of the sign-in: loads the page the view asked for from the sign-in host
     * and hands the redirect it answers to the app's WebViewClient.
     */
    static void signIn(WebView web) throws Exception {
        // The shadow keeps the last URL the WebView was asked to load, which is the authorize
        // address redirectFor fetches.
        web.getWebViewClient().shouldOverrideUrlLoading(web, redirectFor(shadowOf(web).getLastLoadedUrl()));
        idle(100);
    }

    static String redirectFor(String authorizeUrl) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(authorizeUrl).openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read rather
        // than the target page.
        page.setInstanceFollowRedirects(false);
        try {
            assertEquals(302, page.getResponseCode());
            return page.getHeaderField("Location");
        } finally {
            // Runs even when the status assertion fails, so the connection is always released.
            page.disconnect();
        }
    }

    static GridView waitForTitles(MainActivity main, int count) {
        GridView list = main.findViewById(R.id.fl_booksource_viewbox).findViewById(R.id.book_list);
        // A GridView only creates child views during layout, so each round measures it and lays it
        // out at 1080 by 1920. This happens up to 100 times, with idle(100) before each layout.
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
     * Waits up to 20 s of real time: the SDK polls its download tasks every 3 s on a timer of its own, which the
     * main looper's clock does not drive.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 20000 ms of wall-clock time. Each round sleeps 90 ms and then idles the
        // looper. A last check after the loop makes a condition that turns true at the deadline
        // still pass.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(90);
            idle(100);
        }
        assertTrue(condition.call());
    }

    private static List<String> titles(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.id_book_title);
            // Only visible, non-empty titles count, so cells without a shown title do not reach
            // the count.
            if (title != null && title.getVisibility() == View.VISIBLE && title.getText().length() > 0) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    private static List<String> resultTitles(RecyclerView results) {
        // A RecyclerView binds its rows only during layout, so it is measured and laid out before
        // its children are read.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            TextView title = results.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    private static String chapterOf(ReaderActivity reader) {
        com.valmera.core.ProgressViewData view = reader.binding.readerView.getViewOffset();
        // Returns null when there is no offset, no chapter id, or an empty one, so callers can
        // poll for a non-null value.
        return view == null || view.getChapterId() == null || view.getChapterId().isEmpty() ? null : view.getChapterId();
    }

    private static List<String> sorted(List<String> values) {
        List<String> copy = new ArrayList<>(values);
        // sort(null) uses natural String order; the copy leaves the caller's list unchanged.
        copy.sort(null);
        return copy;
    }
}
