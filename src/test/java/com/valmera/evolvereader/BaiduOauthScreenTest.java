/*
 * Tests the OAuth SDK's WebViewActivity from a caller's side, and the SDK's CommonDialog.
 * startScreen serves the sign-in host and starts the screen with the authorize address. Each test
 * then plays the WebView's part by handing redirect URLs to the screen's WebViewClient. It then
 * reads, through result, the JSON the screen sets before finishing. A grant finishes with
 * RESULT_OK and the token fields, while back or an access_denied redirect finishes with
 * RESULT_CANCELED and code -205.
 */
package com.valmera.evolvereader;

import static com.valmera.evolvereader.BaiduNetdiskTest.redirectFor;
import static com.valmera.evolvereader.StartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.oauth.sdk.view.WebViewActivity;
import com.baidu.pass.view.CommonDialog;
import com.valmera.stubs.baidu.BaiduSignIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The Baidu OAuth SDK screen a caller starts for an auth result, and the SDK's common dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaiduOauthScreenTest {
    private static final String REDIRECT = "https://openapi.baidu.com/oauth/2.0/login_success";
    /**
     * The state s-42 must come back unchanged in the granted result, and it is repeated in the
     * denied redirect.
     */
    private static final String AUTHORIZE = "https://openapi.baidu.com/oauth/2.0/authorize?response_type=token"
            + "&client_id=reader-app&redirect_uri=" + REDIRECT + "&scope=basic,netdisk&state=s-42&display=mobile";

    /** The screen as a caller starts it, with the authorize address and the redirect it waits for. */
    private static WebViewActivity startScreen() throws Exception {
        BaiduSignIn.serve();
        // The whole authorize address goes in extra_oauth_state; the first test checks that this
        // is exactly the URL the WebView loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra_redirect_url", REDIRECT)
                .putExtra("extra_scope", "basic,netdisk")
                .putExtra("extra_oauth_state", AUTHORIZE);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static JSONObject result(Activity screen) throws Exception {
        // The screen's result intent carries its answer as a JSON string under
        // extra_oauth_result_json.
        return new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("extra_oauth_result_json"));
    }

    @Test
    public void theSignInRedirectEndsTheScreenWithTheGrantedTokenForItsCaller() throws Exception {
        WebViewActivity screen = startScreen();
        WebView web = screen.findViewById(com.baidu.oauth.sdk.R.id.oauth_webview);
        assertEquals(AUTHORIZE, shadowOf(web).getLastLoadedUrl());

        String redirect = redirectFor(AUTHORIZE);
        // True means the client takes the redirect over instead of letting the WebView load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        idle(100);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject auth = result(screen);
        // The regex keeps only the access_token value from the redirect: for example, a redirect
        // containing access_token=abc&expires_in=... gives abc.
        assertEquals(redirect.replaceAll(".*access_token=([^&]*).*", "$1"), auth.getString("accessToken"));
        // Thirty days in seconds: 30 × 24 × 3600 = 2592000.
        assertEquals(String.valueOf(30L * 24 * 3600), auth.getString("expiresIn"));
        assertEquals("basic,netdisk", auth.getString("scope"));
        assertEquals("s-42", auth.getString("state"));
    }

    @Test
    public void backAndADeniedAuthorizationEndTheScreenAsCancelled() throws Exception {
        WebViewActivity back = startScreen();
        // A back press without any redirect must also finish with a result, not just close.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertEquals(-205, result(back).getInt("code"));

        // The person taps the page's cancel: the page leads to the redirect with the OAuth error access_denied.
        WebViewActivity denied = startScreen();
        WebView web = denied.findViewById(com.baidu.oauth.sdk.R.id.oauth_webview);
        // The error arrives in the fragment after #, as a token would, and carries the same state.
        web.getWebViewClient().shouldOverrideUrlLoading(web, REDIRECT + "#error=access_denied&state=s-42");
        assertTrue(denied.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).getResultCode());
        assertEquals(-205, result(denied).getInt("code"));
    }

    @Test
    public void theCommonDialogShowsItsTextAndEachButtonActsThenCloses() throws Exception {
        WebViewActivity screen = startScreen();
        List<String> taps = new ArrayList<>();
        // Shows the same dialog twice, tapping positive then negative, so taps must record allow
        // before deny.
        for (int button : new int[] {com.baidu.pass.R.id.positive_btn, com.baidu.pass.R.id.negative_btn}) {
            new CommonDialog.Builder(screen)
                    .setTitle("授权")
                    .setContent("允许读取网盘文件？")
                    .setPositiveButton("允许", v -> taps.add("allow"))
                    .setNegativeButton("拒绝", v -> taps.add("deny"))
                    .create()
                    .show();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("授权", ((TextView) dialog.findViewById(com.baidu.pass.R.id.pass_base_ui_dialog_title)).getText().toString());
            assertEquals("允许读取网盘文件？", ((TextView) dialog.findViewById(com.baidu.pass.R.id.pass_base_ui_dialog_content)).getText().toString());
            assertEquals("允许", ((TextView) dialog.findViewById(com.baidu.pass.R.id.positive_btn)).getText().toString());
            dialog.findViewById(button).performClick();
            // Each button's listener runs and the dialog then closes.
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("allow", "deny"), taps);

        // A dialog given only a positive button still closes from the other one.
        new CommonDialog.Builder(screen).setContent("允许读取网盘文件？")
                .setPositiveButton("允许", v -> taps.add("allow")).create().show();
        Dialog alone = ShadowDialog.getLatestDialog();
        // The negative button has no listener here; it still closes the dialog, and taps gains
        // nothing.
        alone.findViewById(com.baidu.pass.R.id.negative_btn).performClick();
        assertFalse(alone.isShowing());
        assertEquals(List.of("allow", "deny"), taps);
    }
}
