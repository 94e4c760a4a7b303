/*
 * Robolectric tests of the two Wi-Fi transfer screens, one for books and one for fonts, each
 * reached through the app's own menus. The activity start the menu requests is built from
 * Robolectric's recorded intent. The HTTP server the screen runs on port 12312 is then called with
 * OkHttp: get fetches pages, and post sends a file as multipart form data the way the upload
 * page's form does. Each test posts one accepted file and one refused text file and checks both
 * rows and their status in the screen's list. It then checks that the book reached the shelf, or
 * that the font appears in the font list once that screen resumes.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BookshelfTest.texts;
import static com.valmera.evolvereader.BookshelfTest.titles;
import static com.valmera.evolvereader.BookshelfTest.waitForTitles;
import static com.valmera.evolvereader.StartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.ui.mine.fontlist.FontListActivity;
import com.valmera.evolvereader.ui.mine.fontlist.wifitransferfont.WifiTransferFontActivity;
import com.valmera.evolvereader.ui.wifitransfer.WifiTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {
    /**
     * Loopback address on the port the transfer screen shows in its address.
     */
    private static final String SERVER = "http://127.0.0.1:12312";
    private final OkHttpClient http = new OkHttpClient();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anEpubPostedToTheTransferScreenIsListedAndShelvedAndATextFileIsRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for an empty shelf first, so the single title asserted at the end can only come
        // from the upload.
        waitForTitles(main, 0);
        main.findViewById(R.id.more_button).performClick();
        idle(100);
        // The "more" button opens a PopupWindow, not an activity, so its content view is taken
        // from the shadow application.
        PopupWindow more = shadowOf(app).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.ll_wifi_transfer).performClick();
        ActivityController<WifiTransferActivity> screen =
                Robolectric.buildActivity(WifiTransferActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The finally block tears the screen down even when an assertion fails.
        try {
            WifiTransferActivity transfer = screen.get();
            assertEquals("WiFi传书服务已经启动", text(transfer, R.id.tv_server_title));
            assertTrue(text(transfer, R.id.tv_server_addr).matches("http://.+:12312"));

            // The page a browser opens: a file input posting multipart to /upload.
            String page = get("/");
            assertTrue(page, page.contains("action=\"/upload\"") && page.contains("type=\"file\"")
                    && page.contains("multipart/form-data"));
            assertTrue(get("/getDeviceInfo").contains("device_desc"));

            File dir = new File(app.getCacheDir(), "send");
            File epub = TestBooks.epub(dir, "uuid-tide", "Tide Tables", "One", "The sea rises.");
            File txt = new File(dir, "notes.txt");
            try (FileOutputStream out = new FileOutputStream(txt)) {
                out.write("plain text".getBytes());
            }
            // Rows appear in posting order, which the list assertions below depend on.
            post("Tide Tables.epub", epub);
            post("notes.txt", txt);

            RecyclerView list = transfer.findViewById(R.id.rv_data_list);
            waitForRows(list, 2);
            assertEquals(List.of("Tide Tables.epub", "notes.txt"), texts(list, R.id.tv_wifi_transfer_filename));
            // The first status is upload success and the second upload failure, so the text file
            // is refused while its HTTP response is still 200, as post asserts.
            assertEquals(List.of("上传成功", "上传失败"), texts(list, R.id.tv_wifi_transfer_filestatus));
        } finally {
            screen.pause().stop().destroy();
        }
        assertEquals(List.of("Tide Tables"), titles(waitForTitles(main, 1)));
    }

    @Test
    public void aFontPostedToTheFontTransferScreenShowsInTheFontList() throws Exception {
        // A font read from the host file system, so this test needs that file on the machine that
        // runs it.
        File font = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");

        ActivityController<FontListActivity> fonts = Robolectric.buildActivity(FontListActivity.class).setup();
        fonts.get().findViewById(R.id.iv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the transfer item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_wifi_transfer));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiTransferFontActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<WifiTransferFontActivity> screen = Robolectric.buildActivity(WifiTransferFontActivity.class, open).setup();
        try {
            WifiTransferFontActivity transfer = screen.get();
            assertEquals("WiFi传字体服务已经启动", text(transfer, R.id.tv_server_title));
            File txt = new File(app.getCacheDir(), "readme.txt");
            try (FileOutputStream out = new FileOutputStream(txt)) {
                out.write("plain text".getBytes());
            }
            // Posted under a name other than the file's own; the list and the font list show the
            // posted name.
            post("Upload Sans.ttf", font);
            post("readme.txt", txt);

            RecyclerView list = transfer.findViewById(R.id.rv_data_list);
            waitForRows(list, 2);
            assertEquals(List.of("Upload Sans.ttf", "readme.txt"), texts(list, R.id.tv_wifi_transfer_filename));
            assertEquals(List.of("上传成功", "上传失败"), texts(list, R.id.tv_wifi_transfer_filestatus));
        } finally {
            screen.pause().stop().destroy();
        }

        // Back on the font list, which loads again when it resumes.
        fonts.pause().resume();
        RecyclerView fontList = fonts.get().findViewById(R.id.rv_font_list);
        // Up to 100 rounds of layout, 100 ms of idle each, until the font list shows the uploaded
        // font.
        for (int i = 0; i < 100 && !texts(fontList, R.id.tv_font_title).contains("Upload Sans.ttf"); i++) {
            layout(fontList);
        }
        assertTrue(texts(fontList, R.id.tv_font_title).toString(),
                texts(fontList, R.id.tv_font_title).contains("Upload Sans.ttf"));
    }

    /**
     * Fails unless the response is 200 and returns the body as a string.
     */
    private String get(String path) throws Exception {
        try (Response response = http.newCall(new Request.Builder().url(SERVER + path).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /** Posts the file as a browser posts the upload page's form. */
    private void post(String name, File file) throws Exception {
        // A single form field named "file", sent as octet-stream, whatever the file's real type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        try (Response response = http.newCall(new Request.Builder().url(SERVER + "/upload").post(body).build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForRows(RecyclerView list, int count) {
        // RecyclerView creates child rows only during layout, so each round idles and then lays
        // the list out again.
        for (int i = 0; i < 100 && list.getChildCount() != count; i++) {
            layout(list);
        }
        assertEquals(count, list.getChildCount());
    }

    private static void layout(View view) {
        // Idles first so results posted to the main thread reach the adapter before measuring.
        idle(100);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
