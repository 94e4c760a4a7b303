/*
 * Serves one EPUB from a cache folder through the BaiduSignIn and NetdiskApi servers, then signs
 * in through MainActivity's WebView by handing redirects straight to its WebViewClient. A redirect
 * whose state differs from the one in the loaded authorize URL must leave the user signed out,
 * with no stored token. The matching redirect then lists the one served book. After every issued
 * token is withdrawn, its download must end on the retry icon and add no book row for the user.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BaiduNetdiskTest.chooseBaiduSource;
import static com.valmera.evolvereader.BaiduNetdiskTest.redirectFor;
import static com.valmera.evolvereader.BaiduNetdiskTest.waitFor;
import static com.valmera.evolvereader.BaiduNetdiskTest.waitForTitles;
import static com.valmera.evolvereader.BookshelfTest.offMain;
import static com.valmera.evolvereader.StartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.tencent.mmkv.MMKV;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.manager.LiveDataSessionManager;
import com.valmera.stubs.baidu.BaiduSignIn;
import com.valmera.stubs.baidu.IssuedTokens;
import com.valmera.stubs.baidu.NetdiskApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BaiduSignInTest {

    @Test
    public void aRedirectForAnotherStateIsRefusedAndAWithdrawnTokenFailsTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File disk = new File(app.getCacheDir(), "netdisk");
        TestBooks.epub(disk, "uuid-harbor", "Harbor Lights", "One", "Boats come home at dusk.");
        BaiduSignIn.serve();
        NetdiskApi.serve(disk);
        BaiduNetdiskTest.hostTheNetdiskService();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooseBaiduSource(main);
        main.findViewById(R.id.login_button).performClick();
        WebView web = main.findViewById(R.id.web_view);
        // The authorize URL the login button loaded carries the state value the view expects back,
        // and both redirects below are built from it; the regex swaps only the state value, up to
        // the next ampersand.
        String authorize = shadowOf(web).getLastLoadedUrl();

        // A sign-in begun elsewhere, with its own state, grants a token that the view must not take.
        web.getWebViewClient().shouldOverrideUrlLoading(web, redirectFor(authorize.replaceAll("state=[^&]*", "state=elsewhere")));
        // Lets the refused redirect's work run before the toast, the login layout and the stored
        // token are checked.
        idle(100);
        assertEquals("登录失败: State parameter mismatch", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_layout).getVisibility());
        // The empty default means a stored token of any value fails this check.
        assertEquals("", MMKV.mmkvWithID("book_source_prefs").getString("baidu_disk_access_token", ""));

        // The unmodified authorize URL carries the expected state, so this redirect is taken and
        // the shelf lists the single served book.
        web.getWebViewClient().shouldOverrideUrlLoading(web, redirectFor(authorize));
        GridView list = waitForTitles(main, 1);

        // The token expires: the netdisk refuses it, and the download ends as failed, offering a retry.
        IssuedTokens.withdrawAll();
        ImageButton download = list.getChildAt(0).findViewById(R.id.download_button);
        download.performClick();
        // The condition calls waitForTitles again, so the grid is measured and laid out anew
        // before child 0's button and its drawable are read.
        waitFor(() -> {
            waitForTitles(main, 1);
            ImageButton button = list.getChildAt(0).findViewById(R.id.download_button);
            return button.getVisibility() == View.VISIBLE
                    && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.ic_retry;
        });
        String uid = LiveDataSessionManager.getInstance().getCurrentUserId();
        // A failed download must leave no book row for the signed-in user.
        assertTrue(offMain(() -> MainDatabase.getDatabase().bookDao().getAllByUserId(uid)).isEmpty());
    }
}
