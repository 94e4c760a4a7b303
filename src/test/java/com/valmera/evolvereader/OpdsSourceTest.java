/*
 * Exercises the OPDS book source against a local OpdsServer that serves three generated EPUBs
 * behind one account, in pages of two books. serveALibrary resets the UserSettings singleton to
 * the netdisk source with no OPDS account, because those values carry over between tests; it then
 * builds the library and starts the server, and stopTheServer closes it. Tests sign in either
 * through the settings dialog or by writing the saved values directly with signIn. They then open
 * the Book Source tab and drive its sections, feed pages, downloads, search and error views.
 * Waiting is bounded by wall-clock time in waitFor, and layout is forced each round so lists
 * create their rows.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BookshelfTest.offMain;
import static com.valmera.evolvereader.StartTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valmera.evolvereader.booksource.opds.OpdsBookInfo;
import com.valmera.evolvereader.booksource.opds.OpdsBookSourceService;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.DirManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.ui.booksource.BookSourceFragment;
import com.valmera.evolvereader.ui.booksource.opds.OpdsCoverBindingUtils;
import com.valmera.evolvereader.ui.booksource.opds.OpdsFeedActivity;
import com.valmera.evolvereader.ui.booksource.opds.OpdsNavigationView;
import com.valmera.evolvereader.ui.booksource.search.SearchActivity;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.stubs.opds.OpdsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class OpdsSourceTest {
    private Application app;
    private OpdsServer server;
    /**
     * PNG bytes of a blank 3 by 4 image. They are set as one book's cover and later compared byte
     * for byte with the cover file that a download writes.
     */
    private byte[] cover;

    @Before
    public void serveALibrary() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app's singletons outlive a test's Application here: each test starts on the netdisk, signed out of OPDS.
        UserSettings.getInstance().setBookSource("baidu_net_disk");
        // An empty URL also empties the username, so this leaves no OPDS account saved.
        signIn("", "");
        File library = new File(app.getCacheDir(), "opds-library");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        cover = png.toByteArray();
        TestBooks.epub(library, "uuid-moon", "The Moon Garden", cover, null, "One", "Night falls on the garden.");
        TestBooks.epub(library, "uuid-river", "River Songs", "One", "Water runs.");
        TestBooks.epub(library, "uuid-stone", "Stone Bridge", "One", "A bridge of stone.");
        // The server accepts only this username and password, and the tests below expect its feeds
        // in pages of two.
        server = new OpdsServer(library, "reader", "secret", 2);
    }

    @After
    public void stopTheServer() {
        server.close();
    }

    @Test
    public void theSourceSwitchTakesOpdsThroughItsSettingsTheTabListsTheFeedAndASubFeedPages() {
        MainActivity main = openBookSourceTab();
        // The tab starts on the netdisk source that serveALibrary set.
        assertEquals("baidu_net_disk", tab(main).selectedSource.getValue().getName());

        AlertDialog settings = chooseSource(main, "OPDS");
        List<EditText> fields = editTexts(settings.getWindow().getDecorView());
        // Whitespace alone counts as no address: the dialog stays open, the field shows an error
        // and nothing is saved.
        fields.get(0).setText("  ");
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("an empty address is refused", settings.isShowing());
        assertEquals("请输入 OPDS 地址", String.valueOf(fields.get(0).getError()));
        assertEquals("", UserSettings.getInstance().getOpdsBaseUrl());

        // The server is asked before anything is kept: a wrong password is refused in the dialog.
        fields.get(0).setText(server.url());
        fields.get(1).setText("reader");
        fields.get(2).setText("wrong");
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wrong-password toast comes only after the server has answered, so it is awaited. The
        // dialog stays open and neither the URL nor the password is written.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(settings.isShowing());
        assertEquals("", UserSettings.getInstance().getOpdsBaseUrl());
        assertEquals("", UserSettings.getInstance().getOpdsPassword());

        // An address that no URL can hold is refused in the dialog as well.
        fields.get(0).setText("http://bad host");
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "无法连接到 OPDS 地址".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(settings.isShowing());

        // An address typed without a scheme is tried as https, then as http, where this server answers.
        fields.get(0).setText(server.url().substring("http://".length()));
        fields.get(2).setText("secret");
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !settings.isShowing());
        // Besides taking the scheme that answered, the kept address gains the catalog path the
        // server is reached under.
        assertEquals("the address is kept with the scheme it answered at", server.url() + "/api/v1/opds",
                UserSettings.getInstance().getOpdsBaseUrl());
        assertEquals("OPDS", UserSettings.getInstance().getBookSource());

        // The tab shows two sections, each with a preview grid: books in the first and author
        // entries in the second.
        ListView sections = waitForSections(main);
        assertEquals(List.of("全部书籍", "作者"), texts(sections, R.id.tv_title));
        ViewGroup allBooks = sections.getChildAt(0).findViewById(R.id.preview_grid);
        // Only the first page's two books appear in the preview; the third book is left for the
        // feed's next page.
        assertEquals("the first page previews", List.of("River Songs", "Stone Bridge"), texts(allBooks, R.id.id_book_title));
        ViewGroup authors = sections.getChildAt(1).findViewById(R.id.preview_grid);
        assertEquals(List.of("Test Author"), texts(authors, R.id.tv_nav_title));

        // More starts OpdsFeedActivity with the feed's own title from the server as an extra,
        // while the screen itself shows the localized section name.
        sections.getChildAt(0).findViewById(R.id.tv_more).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OpdsFeedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("All Books", open.getStringExtra("extra_title"));
        OpdsFeedActivity feed = Robolectric.buildActivity(OpdsFeedActivity.class, open).setup().get();
        assertEquals("全部书籍", ((TextView) feed.findViewById(R.id.tv_title)).getText().toString());
        // Two books a page: the second page comes when the list's last row shows.
        AbsListView books = waitForTitles(feed.findViewById(R.id.book_list), 3);
        assertEquals(List.of("River Songs", "Stone Bridge", "The Moon Garden"), texts(books, R.id.id_book_title));

        // The choice is kept: the next start shows OPDS, and the switch goes back to the netdisk.
        MainActivity again = openBookSourceTab();
        assertEquals("OPDS", tab(again).selectedSource.getValue().getName());
        // Choosing the netdisk opens no settings dialog, so chooseSource returns null, and the
        // switch is saved at once.
        assertEquals(null, chooseSource(again, "baidu_net_disk"));
        assertEquals("baidu_net_disk", UserSettings.getInstance().getBookSource());
        assertEquals("baidu_net_disk", tab(again).selectedSource.getValue().getName());
    }

    @Test
    public void aDownloadedBookLandsOnTheShelfWithItsCoverAndOpensInTheReader() throws Exception {
        // Saved settings with the right password stand for a user who went through the dialog
        // earlier.
        signIn("secret");
        // The account goes only to its own server: a book or cover link to another host goes without it.
        OpdsBookSourceService service = new OpdsBookSourceService();
        // A relative path counts as the server's own and carries the Authorization header. An
        // absolute link to another host carries none.
        assertNotNull(service.newDownloadCall("/api/v1/opds/catalog").request().header("Authorization"));
        assertNull(service.newDownloadCall("https://books.example.test/a.epub").request().header("Authorization"));
        Book linked = new Book();
        linked.setSourceInfo(new OpdsBookInfo("x", "x", "", "https://books.example.test/a.png", "", "", "", "", ""));
        // An absolute cover link comes back from resolveCover unchanged.
        assertEquals("https://books.example.test/a.png", OpdsCoverBindingUtils.resolveCover(linked));

        MainActivity main = openBookSourceTab();
        // The first section's More button opens the full feed, and all three titles are awaited
        // before any tap.
        waitForSections(main).getChildAt(0).findViewById(R.id.tv_more).performClick();
        OpdsFeedActivity feed = Robolectric.buildActivity(OpdsFeedActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        AbsListView books = waitForTitles(feed.findViewById(R.id.book_list), 3);

        // The download button in that book's cell must put the book on the shelf;
        // waitForShelvedBook polls the database until it does.
        cell(books, R.id.id_book_title, "The Moon Garden").findViewById(R.id.download_button).performClick();
        Book shelved = waitForShelvedBook("The Moon Garden");
        // The file is named after the book's identifier in the OPDS download folder, and the
        // shelved book points at that same file.
        File file = new File(DirManager.getInstance().getOpdsDownloadDirFinalFileDir(), "uuid-moon.epub");
        assertTrue("the file is in the OPDS download folder", file.exists());
        assertEquals(file.getAbsolutePath(), new File(shelved.getPath()).getAbsolutePath());
        assertEquals("OPDS", shelved.getSource());
        // The stored cover must equal the served PNG byte for byte.
        assertArrayEquals("the feed's cover, fetched with the account", cover, Files.readAllBytes(new File(shelved.getCover()).toPath()));

        idle(300);
        // Tapping the cell of a book that is already downloaded must start the reader with that
        // book.
        cell(books, R.id.id_book_title, "The Moon Garden").performClick();
        assertOpensInTheReader(shadowOf(app).getNextStartedActivity(), "The Moon Garden");
    }

    @Test
    public void searchFindsABookByAWordOfItsTitleDownloadsAndOpensItFindsNothingForAnAbsentWordAndKeepsItsHistory() throws Exception {
        signIn("secret");
        MainActivity main = openBookSourceTab();
        // The search box starts SearchActivity with the current source passed as an extra.
        tab(main).binding.wrapSearch.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("OPDS", open.getStringExtra("extra_book_source"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        // Typing a word and firing the editor action runs the search. The wait lays out the
        // results until exactly one row shows and the result panel is visible.
        search.binding.etSearch.setText("bridge");
        search.binding.etSearch.onEditorAction(3);
        RecyclerView results = search.binding.rvResults;
        waitFor(() -> layout(results) && results.getChildCount() == 1 && search.binding.llResult.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Stone Bridge"), texts(results, R.id.tv_title));

        // The row's download icon puts the book on the shelf, and a tap on the row then opens it
        // in the reader.
        results.getChildAt(0).findViewById(R.id.iv_download).performClick();
        waitForShelvedBook("Stone Bridge");
        results.getChildAt(0).performClick();
        assertOpensInTheReader(shadowOf(app).getNextStartedActivity(), "Stone Bridge");

        // A word that is in no title hides the results and shows the empty layout.
        search.binding.etSearch.setText("zebra");
        search.binding.etSearch.onEditorAction(3);
        waitFor(() -> search.binding.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.binding.llResult.getVisibility());

        // A new search screen lists both searches as history, newest first.
        SearchActivity later = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        waitFor(() -> later.binding.flexboxHistory.getChildCount() == 2);
        assertEquals(List.of("zebra", "bridge"), texts(later.binding.flexboxHistory));
    }

    @Test
    public void aWrongPasswordShowsTheLoadErrorAndLogOutClearsTheSettings() {
        // A saved wrong password makes the first feed load fail with the server's 401, which is
        // shown in the empty layout.
        signIn("wrong");
        MainActivity main = openBookSourceTab();
        OpdsNavigationView view = (OpdsNavigationView) tab(main).bookSourceView;
        waitFor(() -> "加载失败".contentEquals(view.binding.tvEmptyTitle.getText()));
        assertEquals("加载失败：HTTP 401", view.binding.tvEmptyDesc.getText().toString());
        assertEquals(View.VISIBLE, view.binding.emptyLayout.getVisibility());

        // Logout clears the address, username and password, and the empty view then asks for
        // setup.
        tab(main).bookSourceViewModel.logout();
        idle(300);
        assertEquals("", UserSettings.getInstance().getOpdsBaseUrl());
        assertEquals("", UserSettings.getInstance().getOpdsUsername());
        assertEquals("", UserSettings.getInstance().getOpdsPassword());
        assertEquals("请配置 OPDS 书源", view.binding.tvEmptyTitle.getText().toString());
        // With no settings saved, Retry opens the settings dialog again. The address field is
        // prefilled with a preset value rather than the cleared server, and the username field is
        // empty.
        view.binding.retryButton.performClick();
        List<EditText> fields = editTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("the settings ask again", "https://books.example:8047/api/v1/opds", fields.get(0).getText().toString());
        assertEquals("", fields.get(1).getText().toString());
    }

    /** The values the settings dialog saves, as a person who saved them before and chose OPDS. */
    private void signIn(String password) {
        // Writes the server's address and the test account as the dialog would, then makes OPDS
        // the chosen source.
        signIn(server.url(), password);
        UserSettings.getInstance().setBookSource("OPDS");
    }

    private static void signIn(String url, String password) {
        UserSettings.getInstance().setOpdsBaseUrl(url);
        // An empty URL stands for being signed out, so the username is cleared along with it.
        UserSettings.getInstance().setOpdsUsername(url.isEmpty() ? "" : "reader");
        UserSettings.getInstance().setOpdsPassword(password);
    }

    private static MainActivity openBookSourceTab() {
        // Each call builds a new MainActivity, so a test can check what a fresh start shows. The
        // idle gives the tab's fragment time to come up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_book_source);
        idle(300);
        return main;
    }

    private static BookSourceFragment tab(MainActivity main) {
        // The tab's fragment is the primary navigation fragment inside the nav host, not a direct
        // child of the activity's fragment manager.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return (BookSourceFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Picks a source from the more-menu; returns the OPDS settings dialog where one opens. */
    private AlertDialog chooseSource(MainActivity main, String name) {
        // The more button opens a popup, and its rows are matched by their title text.
        tab(main).binding.moreButton.performClick();
        idle(100);
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        cell(menu, R.id.title, name).performClick();
        idle(300);
        // The latest dialog may be left over from an earlier step, so it is returned only while it
        // is showing. A source that has no settings gives null.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static ListView waitForSections(MainActivity main) {
        ListView sections = tab(main).bookSourceView.findViewById(R.id.list_view);
        // Both sections must be laid out, and each preview grid must hold at least one cell,
        // before the list is returned.
        waitFor(() -> layout(sections) && texts(sections, R.id.tv_title).size() == 2
                && ((ViewGroup) sections.getChildAt(0).findViewById(R.id.preview_grid)).getChildCount() > 0
                && ((ViewGroup) sections.getChildAt(1).findViewById(R.id.preview_grid)).getChildCount() > 0);
        return sections;
    }

    private static AbsListView waitForTitles(AbsListView list, int count) {
        waitFor(() -> layout(list) && texts(list, R.id.id_book_title).size() == count);
        return list;
    }

    /**
     * A book counts as shelved only if it is in the current user's book table and a shelf row
     * points at its id. The check runs for up to 100 rounds of 100 ms.
     */
    private Book waitForShelvedBook(String title) throws Exception {
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        for (int i = 0; i < 100; i++) {
            idle(100);
            List<Bookshelf> shelf = offMain(() -> MainDatabase.getDatabase().bookShelfDao().getAllByUserIdSync(uid));
            for (Book book : offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId(uid))) {
                boolean shelved = shelf.stream().anyMatch(row -> row.getBookId().equals(book.getId()));
                if (shelved && title.equals(book.getTitle())) {
                    return book;
                }
            }
        }
        throw new AssertionError(title + " is not on the shelf");
    }

    private static void assertOpensInTheReader(Intent intent, String title) {
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the book under the key book. The reader must reach a page with a
        // chapter id and must have a catalog.
        assertEquals(title, ((Book) intent.getSerializableExtra("book")).getTitle());
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        waitFor(() -> reader.binding.readerView.getViewOffset() != null
                && reader.binding.readerView.getViewOffset().getChapterId() != null);
        assertNotNull(reader.readerViewModel.getNavPoints());
    }

    /** Lays the list out on a phone-sized screen, as the window would. */
    private static boolean layout(View list) {
        // Lays the view out again before each check and returns true, so it can lead an && chain
        // in a waitFor condition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return true;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Waits up to twenty seconds of wall time. The condition is checked once more after the
        // loop, so a timeout fails the test on the last state.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Only visible texts count, so rows that hide this view drop out and the list's size
            // tells how many are shown.
            if (text != null && text.getVisibility() == View.VISIBLE) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    private static List<String> texts(ViewGroup tags) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Every child must itself be a TextView, or the cast fails.
            out.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static View cell(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Returns the first row whose view with this id reads exactly the given text; no match
            // fails the test.
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + text);
    }

    private static List<EditText> editTexts(View view) {
        List<EditText> out = new ArrayList<>();
        // Depth-first order follows the layout, so the settings dialog's fields come out as
        // address, username and password, the indexes the tests use.
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
