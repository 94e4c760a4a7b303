/*
 * Feeds files straight to BookManager.importBookFromWifi on a worker thread and checks which
 * uploads it accepts and what the database then holds. Acceptance depends on both an .epub upload
 * name and readable EPUB content. A second import of the same book leaves one book row and one
 * shelf row.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BookshelfTest.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.BookManager;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.evolvereader.model.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @Test
    public void onlyReadableEpubFilesAreImportedAndAnImportAgainReplacesTheBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "in");
        String epub = TestBooks.epub(dir, "uuid-lamp", "Lamp Light", "One", "A lamp is lit.").getPath();
        // A file with an .epub name whose bytes are not a zip, for the readability check.
        File broken = new File(dir, "broken.epub");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a zip".getBytes());
        }

        // Valid EPUB content is still refused under a .txt name.
        assertFalse("not an .epub name", offMain(() -> BookManager.importBookFromWifi(app, "lamp.txt", epub)));
        assertFalse("not a readable EPUB", offMain(() -> BookManager.importBookFromWifi(app, "broken.epub", broken.getPath())));
        assertTrue("the extension's case does not matter", offMain(() -> BookManager.importBookFromWifi(app, "lamp.EPUB", epub)));
        // A successful import moves the upload, so the original path is gone.
        assertFalse("the upload was moved into the library", new File(epub).exists());

        // A second copy with the same identifier and title is written, since the first file was
        // moved away.
        String again = TestBooks.epub(dir, "uuid-lamp", "Lamp Light", "One", "A lamp is lit.").getPath();
        assertTrue(offMain(() -> BookManager.importBookFromWifi(app, "lamp.epub", again)));

        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        List<Book> books = offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId(uid));
        // The re-import replaces rather than adds: one book whose file exists, and one shelf row.
        assertEquals(1, books.size());
        assertTrue(new File(books.get(0).getPath()).exists());
        assertEquals(1, offMain(() -> MainDatabase.getDatabase().bookShelfDao().getAllByUserIdSync(uid)).size());
    }
}
