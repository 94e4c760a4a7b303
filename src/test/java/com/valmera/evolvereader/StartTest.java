/*
 * Checks the launch flow and the main navigation under Robolectric. On the first launch
 * SplashActivity shows a terms dialog: agreeing records consent through TermsManager and starts
 * MainActivity, while disagreeing finishes the splash. Each bottom tab of MainActivity must show
 * its own fragment. Asynchronous steps are awaited by helpers that advance the main looper with
 * idle and read Robolectric's shadows for the latest dialog or the next started activity. The
 * first test needs consent to persist within the test, so that a second splash skips the dialog.
 */
package com.valmera.evolvereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valmera.evolvereader.manager.TermsManager;
import com.valmera.evolvereader.ui.bookshelf.BookshelfFragment;
import com.valmera.evolvereader.ui.booksource.BookSourceFragment;
import com.valmera.evolvereader.ui.mine.MineFragment;
import com.valmera.evolvereader.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingEntersMainAndTheNextLaunchSkipsTheTerms() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // waitForTerms returns null if no dialog shows within its polling, which the assertion
        // below reports.
        Dialog terms = waitForTerms();
        assertNotNull("the first launch shows the terms", terms);

        terms.findViewById(R.id.btn_agree).performClick();
        Intent next = waitForStartedActivity();
        assertTrue(TermsManager.hasAgreedToTerms());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing also finishes the splash, so back from MainActivity does not return to it.
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(300);
        assertTrue(shownFragment(main) instanceof BookshelfFragment);

        // A second splash in the same test sees the stored agreement and must start MainActivity
        // directly.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent second = waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        Dialog latest = ShadowDialog.getLatestDialog();
        // ShadowDialog still reports the first terms dialog as the latest, so only a different
        // dialog object means the terms were shown again.
        assertTrue("no terms on the second launch", latest == null || latest == terms);
    }

    @Test
    public void disagreeingFinishesTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog terms = waitForTerms();
        // The back key is no answer: the terms stay.
        terms.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        terms.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertTrue("the terms stay after back", terms.isShowing());
        assertFalse(splash.get().isFinishing());
        // Only the disagree button ends the flow: the splash finishes, no consent is stored and no
        // activity is started.
        terms.findViewById(R.id.btn_disagree).performClick();
        idle(500);
        assertTrue(splash.get().isFinishing());
        assertFalse(TermsManager.hasAgreedToTerms());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // The bottom bar has exactly three tabs, and the loop below visits all of them.
        assertEquals(3, nav.getMenu().size());

        nav.setSelectedItemId(R.id.navigation_book_source);
        idle(300);
        assertTrue(shownFragment(main) instanceof BookSourceFragment);
        nav.setSelectedItemId(R.id.navigation_mine);
        idle(300);
        assertTrue(shownFragment(main) instanceof MineFragment);
        nav.setSelectedItemId(R.id.navigation_bookshelf);
        idle(300);
        assertTrue(shownFragment(main) instanceof BookshelfFragment);
    }

    private static Fragment shownFragment(FragmentActivity activity) {
        // The navigation host fragment's child manager holds the destinations; its primary
        // navigation fragment is the one shown.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Dialog waitForTerms() {
        // Polls 50 times 100 ms and returns the first latest dialog that is showing, or null after
        // that.
        for (int i = 0; i < 50; i++) {
            idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static Intent waitForStartedActivity() {
        // Polls up to 100 times 100 ms; each read takes the intent off Robolectric's list of
        // started activities, so the same one is not returned twice.
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        throw new AssertionError("nothing was started");
    }

    /** Runs the main looper for millis of its clock, after giving the app's background threads a moment. */
    static void idle(long millis) {
        try {
            // The short real sleep gives other threads time to post their work to the looper
            // before it is run.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it, and the looper is still idled.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
