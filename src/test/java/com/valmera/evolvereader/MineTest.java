/*
 * Drives the Mine tab's screens in Robolectric: the notes list with a mark made in the reader, the
 * feedback screen's copy and mail buttons, the about screen's links, and the splash terms dialog's
 * links. Each test builds activities directly from the intents that taps start, reading them from
 * the application shadow in order, so each tap that starts a screen is followed by one
 * getNextStartedActivity. Waiting is done by until, which alternates a check with idle, and idle
 * advances the main looper's clock. laidOut measures views at a fixed phone size so that lists
 * create their rows.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BookshelfTest.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valmera.core.NavPoint;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.mine.about.AboutActivity;
import com.valmera.evolvereader.ui.mine.feedback.FeedbackActivity;
import com.valmera.evolvereader.ui.mine.notedata.NoteDataActivity;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.splash.SplashActivity;
import com.valmera.evolvereader.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CatalogNavPointListener;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void aMarkSavedInTheReaderIsListedOpensTheReaderAtItsPlaceAndIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = TestBooks.epub(new File(app.getCacheDir(), "in"), "uuid-fern", "Fern Notes",
                "Chapter One", "Ferns grow in the shade of old trees.",
                "Chapter Two", "Moss covers the stones by the stream.").getPath();
        // The import must report success before the book row is read back. The first row of the
        // current user's books is taken as the imported book.
        assertTrue(offMain(() -> BookManager.importBookFromWifi(app, "fern.epub", path)));
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        Book book = offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId(uid)).get(0);

        // In the reader: go to chapter two, mark its first words the way the selection menu stores a line, go back.
        ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class,
                new Intent(app, ReaderActivity.class).putExtra(ReaderActivity.BOOK_KEY, book)).setup();
        ReaderActivity a = reader.get();
        // The reader opens asynchronously. chapterOf stays null until a page with a chapter id is
        // showing, so chapter one is recorded only once it is real.
        until(() -> chapterOf(a) != null);
        String chapterOne = chapterOf(a);
        NavPoint[] navPoints = a.readerViewModel.getNavPoints();
        // The test jumps through the catalog's second entry, then waits for a chapter id that
        // differs from chapter one, so the jump has finished before the mark is built.
        new CatalogNavPointListener(a, false).onClick(navPoints[1]);
        until(() -> chapterOf(a) != null && !chapterOne.equals(chapterOf(a)));
        String chapterTwo = chapterOf(a);
        // The selection covers offsets 0 to 40 of chapter two, and its text comes from the engine
        // for that same range, so the stored mark holds what the reader has there.
        SelectionInfo selection = new SelectionInfo();
        selection.setChapterId(chapterTwo);
        selection.setChapterName("Chapter Two");
        selection.setStartOffset(0);
        selection.setEndOffset(40);
        selection.setText(textAt(a, chapterTwo, 0, 40));
        CustomMark mark = ReaderActivity.createCustomMark(a, selection, 0, 1, 2);
        // Saving runs through an Rx result that is only subscribed here. The database poll on the
        // next line is what waits for the row to appear.
        a.customMarkManager.insertOrUpdateCustomMarkWithResult(mark).subscribe();
        until(() -> !offMain(() -> MainDatabase.getDatabase().customMarkDao().getAll()).isEmpty());
        // The reader goes back to chapter one before it closes. Its own saved place then differs
        // from the mark, so reaching chapter two later can only come from the mark.
        new CatalogNavPointListener(a, false).onClick(navPoints[0]);
        until(() -> chapterOne.equals(chapterOf(a)));
        reader.pause().stop().destroy();

        NoteDataActivity notes = openFromMine(0, NoteDataActivity.class);
        RecyclerView list = notes.findViewById(R.id.rv_books);
        // One mark is expected to give three rows: the book, the chapter and the mark itself,
        // which the next checks read by view id.
        until(() -> laidOut(list).getChildCount() == 3);
        assertEquals("Fern Notes", text(list.getChildAt(0), R.id.tv_book_name));
        assertEquals("Chapter Two", text(list.getChildAt(1), R.id.tv_chapter_name));
        assertTrue(text(list.getChildAt(2), R.id.tv_mark_content).contains("Moss covers"));

        // Tapping the mark's card must start the reader for the same book, compared by id. The
        // started intent is then run to check that it opens at chapter two.
        list.getChildAt(2).findViewById(R.id.card_content).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(book.getId(), ((Book) open.getSerializableExtra(ReaderActivity.BOOK_KEY)).getId());
        ReaderActivity again = Robolectric.buildActivity(ReaderActivity.class, open).setup().get();
        until(() -> chapterTwo.equals(chapterOf(again)));

        // Swiped left, the row shows its delete button; a tap on it deletes the mark.
        swipeLeft(list, list.getChildAt(2));
        // Waits until the swiped row reveals its delete button. until returns the button itself
        // once it is visible, because any non-null, non-false value ends the wait.
        View delete = until(() -> {
            View button = laidOut(list).getChildAt(2).findViewById(R.id.layout_delete);
            return button.getVisibility() == View.VISIBLE ? button : null;
        });
        delete.performClick();
        // Deleting must empty the mark table, after which the screen swaps the list for its empty
        // view.
        until(() -> offMain(() -> MainDatabase.getDatabase().customMarkDao().getAll()).isEmpty());
        until(() -> notes.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void feedbackShowsItsAddressCopiesItAndWritesAnEmail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Row 2 of the Mine menu must open the feedback screen.
        FeedbackActivity feedback = openFromMine(2, FeedbackActivity.class);
        assertEquals("support@feedback.example", text(feedback.getWindow().getDecorView(), R.id.tv_email_address));

        feedback.findViewById(R.id.btn_copy_email).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown address into the clipboard as the first item of the
        // primary clip. A confirmation text must then appear somewhere shown in the window.
        assertEquals("support@feedback.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        until(() -> shows(feedback, "邮箱地址已复制"));

        feedback.findViewById(R.id.btn_send_email).performClick();
        // The send button starts an ACTION_SENDTO intent whose data is a mailto URI built from the
        // same address.
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@feedback.example", email.getDataString());

        // Without a mail app the screen says so.
        shadowOf(app).checkActivities(true);
        feedback.findViewById(R.id.btn_send_email).performClick();
        until(() -> shows(feedback, "没有可用的邮件应用"));
    }

    @Test
    public void aboutShowsTheVersionAndItsLinksOpenTheirPages() throws Exception {
        AboutActivity about = openFromMine(3, AboutActivity.class);
        assertEquals("版本号：1.0 (1)", text(about.getWindow().getDecorView(), R.id.tv_version));

        // Each link must start WebViewActivity. startedWebPage consumes that intent, so the three
        // checks run in tap order.
        about.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals("https://example.com/terms", startedWebPage());
        about.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals("https://example.com/privacy", startedWebPage());
        about.findViewById(R.id.tv_icp).performClick();
        assertEquals("https://beian.miit.gov.cn/", startedWebPage());
    }

    @Test
    public void theTermsLinksOpenTheWebViewWhichLoadsTheirUrls() throws Exception {
        // A fresh start of the splash screen shows the terms dialog. until waits for the latest
        // dialog to be up, since getLatestDialog can give null or a dismissed dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog terms = until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
        // Each link opens its web page without dismissing the dialog, which the last assertion
        // checks.
        terms.findViewById(R.id.tv_terms_link).performClick();
        assertEquals("https://example.com/terms", startedWebPage());
        terms.findViewById(R.id.tv_privacy_link).performClick();
        assertEquals("https://example.com/privacy", startedWebPage());
        assertTrue("the terms stay up", terms.isShowing());
    }

    /** The URL that the started WebViewActivity loads. */
    private static String startedWebPage() {
        // Consumes the next started intent and requires it to target WebViewActivity. It then runs
        // that activity through setup and reads, from the shadow, the last URL its WebView loaded.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Taps a row of the Mine tab, which must start screen, and opens that screen. */
    static <T extends Activity> T openFromMine(int row, Class<T> screen) throws Exception {
        // Builds a fresh MainActivity each time and picks the Mine tab through the bottom
        // navigation. The wait holds until the menu lays out exactly four rows, so row must be 0
        // to 3.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_mine);
        RecyclerView menu = until(() -> {
            RecyclerView view = main.findViewById(R.id.recycler_view);
            return view != null && laidOut(view).getChildCount() == 4 ? view : null;
        });
        // The click must start exactly the given screen class, otherwise the assertion fails
        // before that screen is built.
        menu.getChildAt(row).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A finger drawn from the right of the row to its left. */
    static void swipeLeft(RecyclerView list, View row) {
        // The gesture runs at the row's vertical middle, starting at 90 percent of the list's
        // width. With a width of 1080 it starts at x 972, moves in ten steps of 86.4 to x 108, and
        // lifts there.
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() * 0.9f;
        // All events share this down time so they form one gesture. Later events read the clock
        // after each idle, which has advanced it.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // About one frame of looper time passes between moves, so the list sees a paced drag
            // rather than a jump.
            idle(16);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from - list.getWidth() * 0.08f * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                from - list.getWidth() * 0.8f, y, 0));
        // Half a second of looper time lets the row finish moving before callers look for its
        // buttons.
        idle(500);
    }

    static <T extends View> T laidOut(T view) {
        // An exact 1080 by 1920 pass makes a view bind and place its children without a real
        // window. The view is returned so the call can sit inside a condition.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and
        // NullPointerException if no view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shows(Activity activity, String value) {
        return contains(activity.getWindow().getDecorView(), value);
    }

    private static boolean contains(View view, String value) {
        // Only shown text counts, so a hidden view holding the same words does not satisfy the
        // check. Groups are searched depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(value)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition gives true or a value, for at most ten seconds. */
    @SuppressWarnings("unchecked")
    static <T> T until(Callable<T> condition) throws Exception {
        // 200 rounds of 50 ms give ten seconds of looper time, not wall time. The only real
        // waiting is the short sleep inside idle.
        for (int i = 0; i < 200; i++) {
            T value = condition.call();
            // A non-null value other than Boolean.FALSE ends the wait. That is true from a boolean
            // check, or the object itself from a lookup that returns null until it is ready.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            idle(50);
        }
        throw new AssertionError("timed out");
    }

    static void idle(long millis) {
        try {
            // A short real sleep gives background threads time to post their results before the
            // main looper is advanced.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Advances the paused main looper's clock by millis and runs the tasks that fall due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String chapterOf(ReaderActivity a) {
        // No offset, or an empty chapter id, reads as null, so until keeps waiting while the
        // reader is still loading.
        String id = a.binding.readerView.getViewOffset() == null ? null : a.binding.readerView.getViewOffset().getChapterId();
        return id == null || id.isEmpty() ? null : id;
    }

    private static String textAt(ReaderActivity a, String chapterId, int start, int end) throws Exception {
        AtomicReference<String> text = new AtomicReference<>();
        // The engine answers through a callback. until polls the reference and returns the text
        // once the callback has set it.
        a.readerViewModel.bookReader.getTextByStartEndHtmlOffset(chapterId, start, end, (result, id, s, e, value) -> text.set(value));
        return until(text::get);
    }
}
