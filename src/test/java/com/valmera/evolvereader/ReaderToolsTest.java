/*
 * Drives the reader end to end under Robolectric. Each test builds a small EPUB with TestBooks,
 * imports and opens it through openReader, then acts on the ReaderActivity by clicking its bound
 * views and by sending made-up touch events. It checks the result in database rows, reader
 * offsets, the clipboard, toasts or started intents. Work the app finishes later is awaited by
 * polling: waitForBookmarks and waitForMarks reread their table after every 100 ms of idled looper
 * time until the row count matches. Lists inside dialogs are measured and laid out by hand with
 * laidOut before their view holders are read.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BookshelfTest.offMain;
import static com.valmera.evolvereader.ReaderTest.chapterOf;
import static com.valmera.evolvereader.ReaderTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.core.LineMark;
import com.valmera.core.Page;
import com.valmera.core.PageTextInfo;
import com.valmera.core.ProgressViewData;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.databinding.DialogReaderSearchBinding;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkGroupAdapter;
import com.valmera.evolvereader.ui.reader.note.NoteEditDialogFragment;
import com.valmera.evolvereader.ui.reader.note.UserNoteViewHolder;
import com.valmera.evolvereader.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The reader's tools on an open book: bookmarks, marks and notes, search, images and links. */
@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest {

    @Test
    public void aBookmarkIsAddedListedJumpedToAndDeleted() throws Exception {
        // The first chapter is 60 sentences long (see longText), so there are pages to turn before
        // the second chapter is reached.
        ReaderActivity a = openReader("Marks", null, "Chapter One", longText("Tide"),
                "Chapter Two", "The second chapter.");
        a.binding.readerView.turnNextPageByVolumeKey();
        idle(300);
        // The position after one turn is what the bookmark must record; its chapter id is compared
        // with the saved row below.
        ProgressViewData marked = a.binding.readerView.getViewOffset();
        a.binding.readerMenu.binding.ivAddBookmark.performClick();
        // The bookmark row is written later, so this polls until exactly one row exists.
        List<BookMark> rows = waitForBookmarks(a, 1);
        assertEquals(marked.getChapterId(), rows.get(0).getChapterId());

        // Turning back first makes the jump visible: the offset must differ from the marked one
        // before the bookmark is tapped.
        a.binding.readerView.turnPreviousPageByVolumeKey();
        idle(300);
        assertNotEquals(marked.getViewOffsetToChapterStart(), a.binding.readerView.getViewOffset().getViewOffsetToChapterStart());

        a.binding.readerMenu.binding.llCatalog.performClick();
        idle(500);
        RecyclerView list = bookmarkList(a);
        // Position 0 is the chapter group header, so the bookmark itself is at adapter position 1.
        assertEquals("a chapter header and the bookmark", 2, list.getAdapter().getItemCount());
        BookMarkGroupAdapter.ItemViewHolder item = (BookMarkGroupAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(1);
        // The time is checked only for its shape: two digits, a dash, two digits, a space, then
        // two digits, a colon and two digits.
        assertTrue("the row shows when it was made", item.tvTime.getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        item.cardContent.performClick();
        idle(300);
        // Tapping the row must land on the exact offset saved at the mark, not just the right
        // chapter.
        assertEquals(marked.getViewOffsetToChapterStart(), a.binding.readerView.getViewOffset().getViewOffsetToChapterStart());

        a.binding.readerMenu.binding.llCatalog.performClick();
        idle(500);
        list = bookmarkList(a);
        BookMarkGroupAdapter adapter = (BookMarkGroupAdapter) list.getAdapter();
        // Opens the swipe area of row 1, which holds the delete button.
        adapter.openSwipeItem(1);
        idle(100);
        // The open row's holder is recycled, then the list is set again: its rows come back closed.
        list.swapAdapter(adapter, true);
        // The list is refilled with a copy of the adapter's own rows, so only the open state can
        // change, not the content.
        a.catalogDialog.bookMarkView.setData(new ArrayList<>(adapter.data));
        BookMarkGroupAdapter.ItemViewHolder reloaded = (BookMarkGroupAdapter.ItemViewHolder) laidOut(list).findViewHolderForAdapterPosition(1);
        // A hidden delete layout shows that the reloaded row was bound closed, not with the swipe
        // state it had before.
        assertEquals(View.GONE, reloaded.layoutDelete.getVisibility());
        adapter.openSwipeItem(1);
        idle(100);
        ((BookMarkGroupAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(1)).layoutDelete.performClick();
        waitForBookmarks(a, 0);
    }

    @Test
    public void overlappingHighlightsBecomeOneRowAndATapOnTheMarkOpensTheNoteMenu() throws Exception {
        ReaderActivity a = openReader("Lines", null, "Chapter One", longText("Tide"));
        ReaderView view = a.binding.readerView;
        // Long press at x 80, y 200 and drag to x 200 on the same line, which leaves the option
        // menu open on the selection.
        select(view, 80, 200, 200);
        int start = view.optionMenu.getSelectionInfo().getStartOffset();
        // The first action in the option menu creates a highlight; exactly one mark row must
        // follow.
        view.optionMenu.binding.llMenuOperateContent.getChildAt(0).performClick();
        waitForMarks(a, 1);
        // The style panel turns the new mark's stroke into the rectangle stroke, which is read
        // back from the saved row.
        view.optionMenu.binding.llMenuStyleOperationPanelTop.cvOptionMenuHight.performClick();
        idle(300);
        assertEquals(LineMark.StrokeStyle_RectStroke, waitForMarks(a, 1).get(0).getStrokeStyle());

        // The second selection runs from x 150 to x 300 on the same line, so it begins inside the
        // first one (80 to 200) and ends past it.
        select(view, 150, 200, 300);
        int end = view.optionMenu.getSelectionInfo().getEndOffset();
        assertTrue("the selections overlap", view.optionMenu.getSelectionInfo().getStartOffset() > start);
        view.optionMenu.binding.llMenuOperateContent.getChildAt(0).performClick();
        idle(300);
        // Highlighting an overlapping range leaves one row, not two: it spans from the first start
        // to the second end and keeps the first mark's stroke style.
        CustomMark merged = waitForMarks(a, 1).get(0);
        assertEquals(start, merged.getStartOffset());
        assertEquals(end, merged.getEndOffset());
        assertEquals(LineMark.StrokeStyle_RectStroke, merged.getStrokeStyle());

        // Two taps are needed: the first only closes the selection menu, and the second hits the
        // saved mark.
        tap(view, 100, 200);
        assertNull("a tap first ends the selection", view.optionMenu);
        tap(view, 100, 200);
        assertNotNull("the note menu opens on the mark", view.noteMenu);
        assertEquals(merged.getStartOffset(), view.noteMenu.getSelectionInfo().getStartOffset());
        // Deleting from the note menu removes the row and closes the menu.
        view.noteMenu.binding.llNoteDelete.performClick();
        waitForMarks(a, 0);
        assertNull(view.noteMenu);
    }

    @Test
    public void aNoteIsSavedListedAndDeletedAndCopiedTextIsOnTheClipboard() throws Exception {
        ReaderActivity a = openReader("Notes", null, "Chapter One", longText("Tide"));
        ReaderView view = a.binding.readerView;
        select(view, 80, 200, 200);
        String selected = view.optionMenu.getSelectionInfo().getText();
        // The second action in the option menu opens the note editor, found by its fragment tag
        // below.
        view.optionMenu.binding.llMenuOperateContent.getChildAt(1).performClick();
        idle(300);
        NoteEditDialogFragment editor = (NoteEditDialogFragment) a.getSupportFragmentManager().findFragmentByTag("NoteEditDialog");
        editor.binding.etComment.setText("Mind the tide");
        editor.binding.btnSubmit.performClick();
        // The saved note keeps the selected text as its mark content and the typed comment as its
        // user content.
        CustomMark note = waitForMarks(a, 1).get(0);
        assertEquals(CustomMark.TYPE_NOTE, note.getType());
        assertEquals("Mind the tide", note.getUserContent());
        assertEquals(selected, note.getMarkContent());

        a.binding.readerMenu.binding.llNotes.performClick();
        idle(500);
        // The list may hold rows of other holder types; the loop keeps the last UserNoteViewHolder
        // among the laid-out children.
        RecyclerView list = laidOut(a.noteListDialog.binding.customMarkView.getRecyclerView());
        UserNoteViewHolder row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof UserNoteViewHolder) {
                row = (UserNoteViewHolder) list.getChildViewHolder(list.getChildAt(i));
            }
        }
        assertNotNull("the note is listed", row);
        assertEquals("Mind the tide", row.userContentText.getText().toString());
        row.deleteLayout.performClick();
        waitForMarks(a, 0);
        a.noteListDialog.dismiss();
        idle(200);

        select(view, 80, 200, 200);
        // The third action copies the selection; the check after it confirms that copying creates
        // no mark.
        view.optionMenu.binding.llMenuOperateContent.getChildAt(2).performClick();
        idle(200);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(selected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitForMarks(a, 0);
    }

    @Test
    public void aSearchFindsAWordOnALaterPageJumpsThereAndFindsNothingForAnAbsentWord() throws Exception {
        ReaderActivity a = openReader("Search", null, "Chapter One", longText("Tide"),
                "Chapter Two", "Far away stands the old lighthouse.");
        String first = chapterOf(a);
        a.binding.readerMenu.binding.ivReaderSearch.performClick();
        idle(300);
        DialogReaderSearchBinding sheet = a.searchBinding;
        // Submitting with an empty keyword must show exactly this fixed toast text and start no
        // search.
        sheet.btnSearchSubmit.performClick();
        idle(200);
        assertEquals("请输入搜索关键词", latestToast());

        // The word appears only in the second chapter, so a single result is expected.
        sheet.etSearchKeyword.setText("lighthouse");
        sheet.btnSearchSubmit.performClick();
        idle(500);
        RecyclerView results = laidOut(sheet.rvSearchResults);
        assertEquals(1, results.getAdapter().getItemCount());
        results.getChildAt(0).performClick();
        idle(500);
        assertNotEquals(first, chapterOf(a));
        // TestBooks names chapter files ch1.xhtml, ch2.xhtml and so on, so the jump must reach the
        // second spine file.
        assertTrue(a.readerViewModel.getCurrentChapterId().endsWith("ch2.xhtml"));

        a.binding.readerMenu.binding.ivReaderSearch.performClick();
        idle(300);
        // A word found in neither chapter must show the empty layout with its fixed message.
        a.searchBinding.etSearchKeyword.setText("zebra");
        a.searchBinding.btnSearchSubmit.performClick();
        idle(500);
        assertEquals(View.VISIBLE, a.searchBinding.layoutSearchEmpty.getVisibility());
        assertEquals("没有找到相关内容", a.searchBinding.tvSearchEmpty.getText().toString());
        a.searchBinding.tvSearchCancel.performClick();
        idle(300);
        // Cancel clears the stored keyword to an empty string as well as closing the dialog.
        assertEquals("", a.searchKeyword);
        assertTrue(a.searchDialog == null || !a.searchDialog.isShowing());
    }

    @Test
    public void anImageInTheBookOpensAndIsSavedToDownloads() throws Exception {
        // The text closes the chapter's paragraph and opens a new one around the image; its src
        // matches the path where TestBooks stores the png bytes.
        ReaderActivity a = openReader("Picture", png(), "Chapter One",
                "A picture of the bay.</p><p><img src=\"images/picture.png\"/></p><p>The bay at dawn.");
        ReaderView view = a.binding.readerView;
        // The image's line starts with the object replacement character U+FFFC; the tap lands 5 px
        // below that line's top.
        tap(view, 160, screenY(view, "\uFFFC") + 5);
        assertNotNull("the image view opens", view.bookMarkPopupView);
        assertNotNull(view.bookMarkPopupView.bitmap);

        // The host's part: the storage behind the first MediaStore entry that is inserted.
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), saved);
        view.bookMarkPopupView.saveButton.performClick();
        // Saving finishes later; this waits up to 50 rounds of 100 ms for any toast to appear.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            idle(100);
        }
        assertTrue(latestToast(), latestToast().startsWith("图片已保存: Download/EvolveReader/picture_"));
        // The first insert must target the app's Downloads subfolder with a .png display name.
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Download/EvolveReader", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"));
        assertTrue("the picture is written", saved.size() > 0);
    }

    @Test
    public void aLinkOutOfTheBookOpensItsAddress() throws Exception {
        // The link text is long enough to wrap, and screenY finds the line that starts with it.
        ReaderActivity a = openReader("Link", null, "Chapter One",
                "A note on the tides.</p><p><a href=\"https://tides.example/tables\">Tide tables for every harbour"
                        + " along the coast</a> are kept up to date.");
        ReaderView view = a.binding.readerView;
        tap(view, 160, screenY(view, "Tide tables") + 5);
        // The link must start WebViewActivity in the app with the href as its URL extra, not leave
        // the reader some other way.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://tides.example/tables", started.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    // ---- helpers

    /** Where on the reader the line that starts with the text is shown. */
    private static float screenY(ReaderView view, String text) {
        // getCurrenPage(0, 0) returns the page shown now; its text lines carry offsets from the
        // chapter start.
        Page page = view.getCurrenPage(0, 0);
        for (PageTextInfo info : page.getPageTextInfos()) {
            if (info.getTextContent().startsWith(text)) {
                // Both offsets count from the chapter start, so their difference is the line's y
                // on the view: a line at 1450 on a page starting at 1200 gives 250.
                return info.getViewOffsetToChapterStart() - page.getViewOffsetToChapterStart();
            }
        }
        throw new AssertionError("not on the page: " + text);
    }

    private static byte[] png() throws IOException {
        // A 40 by 30 RGB image whose pixels are all zero, encoded as real PNG bytes so the reader
        // can decode it.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String latestToast() {
        // Reads the text from the custom toast view by its toast_message id; a toast must already
        // have been shown, or getLatestToast is null.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        return message.getText().toString();
    }

    private static void tap(ReaderView view, float x, float y) throws InterruptedException {
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up share one down time and come 50 ms apart, short enough to count as a tap;
        // the 300 ms after lets the reader react.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(50);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** A long press at (x1, y), a drag to (x2, y) and the finger lifted. */
    private static void select(ReaderView view, float x1, float y, float x2) throws InterruptedException {
        long t = android.os.SystemClock.uptimeMillis();
        // The finger is held 900 ms before any move, so the press counts as long and starts a
        // selection before the drag extends it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        idle(900);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_MOVE, x2, y, 0));
        idle(100);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x2, y, 0));
        idle(300);
    }

    private static String longText(String word) {
        StringBuilder text = new StringBuilder();
        // Sixty numbered sentences, 0 to 59, so the text spans several pages and no two lines are
        // the same.
        for (int i = 0; i < 60; i++) {
            text.append(word).append(" rises and falls along the shore, line ").append(i).append(". ");
        }
        return text.toString();
    }

    /** Makes the book, imports it as the Wi-Fi transfer does and opens it in the reader. */
    private static ReaderActivity openReader(String title, byte[] png, String... chapters) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The EPUB is written without a cover, and with the picture only when png is not null.
        File epub = TestBooks.epub(new File(app.getCacheDir(), "in"), "uuid-" + title, title, null, png, chapters);
        // The import must report success before the book can be read back from the database.
        assertTrue(offMain(() -> BookManager.importBookFromWifi(app, epub.getName(), epub.getPath())));
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        Book book = null;
        for (Book row : offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId(uid))) {
            // The book is picked by title among the current user's rows; the last match wins, and
            // book stays null if none matches.
            book = title.equals(row.getTitle()) ? row : book;
        }
        Intent intent = new Intent(app, ReaderActivity.class).putExtra(ReaderActivity.BOOK_KEY, book);
        ReaderActivity a = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        // The reader fills its page after setup, so this polls up to 50 times 100 ms until
        // chapterOf reports a chapter.
        for (int i = 0; i < 50 && chapterOf(a) == null; i++) {
            idle(100);
        }
        assertNotNull("a page is shown", chapterOf(a));
        return a;
    }

    private static List<BookMark> waitForBookmarks(ReaderActivity a, int count) throws Exception {
        List<BookMark> rows = null;
        // Polls up to 50 times, idling 100 ms before each read; with count 1 it returns as soon as
        // one bookmark row exists.
        for (int i = 0; i < 50; i++) {
            idle(100);
            rows = offMain(() -> MainDatabase.getDatabase().bookMarkDao().getAll(a.book.getUid(), a.book.getId(), 0));
            if (rows.size() == count) {
                return rows;
            }
        }
        // After the last try this fails with the expected and actual counts, so the return below
        // is reached only on a match.
        assertEquals(count, rows.size());
        return rows;
    }

    private static List<CustomMark> waitForMarks(ReaderActivity a, int count) throws Exception {
        List<CustomMark> rows = null;
        // Same polling as waitForBookmarks, over the custom mark rows of the book.
        for (int i = 0; i < 50; i++) {
            idle(100);
            rows = offMain(() -> MainDatabase.getDatabase().customMarkDao().getMarksByBook(a.book.getUid(), a.book.getId(), 0));
            if (rows.size() == count) {
                return rows;
            }
        }
        assertEquals(count, rows.size());
        return rows;
    }

    private static RecyclerView bookmarkList(ReaderActivity a) throws InterruptedException {
        // Tab 1 of the catalog dialog holds the bookmarks; switching tabs needs a looper turn
        // before its list exists.
        a.catalogDialog.binding.tabContent.setCurrentItem(1);
        idle(200);
        return laidOut(find(a.catalogDialog.bookMarkView, RecyclerView.class));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080 by 1920 size makes the list bind its holders, so
        // findViewHolderForAdapterPosition and getChildAt have rows to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks the view itself before its children and returns the first
        // match, or null when none is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
