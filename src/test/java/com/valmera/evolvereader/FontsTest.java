/*
 * Checks the font list and the reader's font panel against a FontHost that serves one font file
 * copied from this machine's fonts. Setup waits until the user has two font rows. A download fills
 * the row's path, choosing the font in the reader's panel stores that path in UserSettings, and
 * deleting removes the file and clears the path again. A font the host lacks must end in a 404
 * toast with nothing saved. Waits go through MineTest.until and database reads through offMain.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BookshelfTest.offMain;
import static com.valmera.evolvereader.MineTest.laidOut;
import static com.valmera.evolvereader.MineTest.openFromMine;
import static com.valmera.evolvereader.MineTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.DirManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.ui.mine.fontlist.FontListActivity;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.menu.ReaderMenu;
import com.valmera.stubs.fonts.FontHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {
    private Application app;
    private String uid;

    /** The font host holds DejaVu Serif, taken from this machine's fonts, and not DejaVu Sans Mono. */
    @Before
    public void serveFonts() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File served = new File(app.getCacheDir(), "font-host");
        // The folder is created before the copy, because Files.copy does not create missing parent
        // folders.
        served.mkdirs();
        Files.copy(machineFont("DejaVuSerif.ttf"), new File(served, "DejaVuSerif.ttf").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        FontHost.serve(served);
        uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        // Waits for the user's two font rows before any test opens the list, which itself waits
        // for two laid-out rows.
        until(() -> offMain(() -> MainDatabase.getDatabase().fontDao().getAllByUser(uid)).size() == 2);
    }

    @Test
    public void aFontIsDownloadedChosenInTheReaderAndDeleted() throws Exception {
        FontListActivity fonts = openFontList();
        row(fonts.recyclerView, R.id.tv_font_title, "DejaVu Serif").findViewById(R.id.iv_action).performClick();
        // The lambda yields null until the Serif row has a path, and the row that until returns is
        // used afterwards.
        Font font = until(() -> {
            Font row = offMain(() -> MainDatabase.getDatabase().fontDao().getFontByTitle(uid, "DejaVu Serif"));
            return row.getPath() == null ? null : row;
        });
        File file = new File(font.getPath());
        // The file must sit in the folder DirManager names for fonts from the net, and its MD5
        // must equal the one stored in the row.
        assertEquals(DirManager.getInstance().getFontFromNetDir(), file.getParent());
        assertEquals("the file that fonts.json describes", font.getMd5(), md5(file));

        // In the reader's font panel the downloaded font is chosen.
        ReaderActivity reader = openReader();
        // The operation-area tap shows the menu; from there the settings panel and then the font
        // settings list are opened.
        reader.onOperationAreaClick();
        ReaderMenu menu = reader.binding.readerMenu;
        menu.binding.llSetting.performClick();
        menu.binding.flSettingsPanel.buttonFontSettings.performClick();
        // row returns null until the font list has a laid-out row with that name, so it serves as
        // the wait condition.
        until(() -> row(menu.binding.flFontSettings.recyclerView, R.id.tv_font_name, "DejaVu Serif") != null);
        row(menu.binding.flFontSettings.recyclerView, R.id.tv_font_name, "DejaVu Serif").performClick();
        assertEquals(font.getPath(), UserSettings.getInstance().getSelectFont());

        // Back in the font list, its button now asks before deleting the file; then the font is no longer on the device.
        fonts = openFontList();
        row(fonts.recyclerView, R.id.tv_font_title, "DejaVu Serif").findViewById(R.id.iv_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each effect of the delete is awaited in turn: the file gone, the row's path cleared, and
        // the row's icon back to the download drawable.
        until(() -> !file.exists());
        until(() -> offMain(() -> MainDatabase.getDatabase().fontDao().getFontByTitle(uid, "DejaVu Serif")).getPath() == null);
        RecyclerView list = fonts.recyclerView;
        until(() -> shadowOf(((ImageView) row(list, R.id.tv_font_title, "DejaVu Serif").findViewById(R.id.iv_action))
                .getDrawable()).getCreatedFromResId() == R.drawable.ic_download);
    }

    @Test
    public void aFontTheHostDoesNotHaveReportsTheFailedDownload() throws Exception {
        FontListActivity fonts = openFontList();
        row(fonts.recyclerView, R.id.tv_font_title, "DejaVu Sans Mono").findViewById(R.id.iv_action).performClick();
        // The host has no file for Sans Mono, so the download ends with the 404 shown in the
        // toast.
        until(() -> "下载失败: Server error: 404".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(offMain(() -> MainDatabase.getDatabase().fontDao().getFontByTitle(uid, "DejaVu Sans Mono")).getPath());
        // No partial file may be left in the folder for fonts from the net.
        assertEquals(0, new File(DirManager.getInstance().getFontFromNetDir()).list().length);
        // MineTest.shows must no longer find this progress text in the activity.
        assertFalse(MineTest.shows(fonts, "下载中"));
    }

    /**
     * Opens FontListActivity through MineTest.openFromMine and waits until both font rows are laid
     * out.
     */
    private FontListActivity openFontList() throws Exception {
        FontListActivity fonts = openFromMine(1, FontListActivity.class);
        until(() -> laidOut(fonts.recyclerView).getChildCount() == 2);
        return fonts;
    }

    private ReaderActivity openReader() throws Exception {
        // Imports one EPUB through the Wi-Fi path and opens the reader on the user's first book.
        // The wait ends once the view model exists and the reader view reports an offset.
        String path = TestBooks.epub(new File(app.getCacheDir(), "in"), "uuid-type", "Type Faces",
                "One", "Letters have shapes.").getPath();
        assertTrue(offMain(() -> BookManager.importBookFromWifi(app, "type.epub", path)));
        Book book = offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId(uid)).get(0);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class,
                new Intent(app, ReaderActivity.class).putExtra(ReaderActivity.BOOK_KEY, book)).setup().get();
        until(() -> reader.readerViewModel != null && reader.binding.readerView.getViewOffset() != null);
        return reader;
    }

    /** The row of a list whose text view id shows title, or null. */
    private static View row(RecyclerView list, int id, String title) {
        // Lays the list out first, so the rows read below exist. Returning null rather than
        // throwing lets callers use it as a wait condition.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Path machineFont(String name) throws IOException {
        // Walks every file under /usr/share/fonts and takes the first whose name matches.
        // Try-with-resources closes the walk's directory handles, and no match fails setup with
        // AssertionError.
        try (Stream<Path> files = Files.walk(Paths.get("/usr/share/fonts"))) {
            return files.filter(p -> p.getFileName().toString().equals(name)).findFirst()
                    .orElseThrow(() -> new AssertionError(name + " is not under /usr/share/fonts (package fonts-dejavu-core)"));
        }
    }

    private static String md5(File file) throws Exception {
        // The digest bytes are read as a positive BigInteger and padded to 32 lowercase hex
        // digits. Without the padding, a digest whose first byte is 0x0a would print as a
        // 31-character string that begins with a.
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
