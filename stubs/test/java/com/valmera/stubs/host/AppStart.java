// The start command's host (not app code): runs the app in Robolectric from its launcher, as the device
// would, does a person's part (reads the terms, taps Agree, taps each tab) and prints what each screen shows.
// Run: mvn -B test -Dtest=AppStart (add -Drobolectric.graphicsMode=NATIVE for screenshots on linux x86_64)
package com.valmera.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitForStart(splash.get(), true);
        if (next == null) {
            throw new AssertionError("the splash screen started nothing");
        }
        splash.pause().stop().destroy();

        ActivityController<? extends Activity> main =
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup();
        idle(500);
        Activity activity = main.get();
        View root = activity.getWindow().getDecorView();
        ScreenPrinter.print(activity.getClass().getSimpleName(), root);
        shot(root, "main");

        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        int[] tabs = {R.id.navigation_book_source, R.id.navigation_mine, R.id.navigation_bookshelf};
        for (int tab : tabs) {
            nav.setSelectedItemId(tab);
            idle(500);
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(tab);
            ScreenPrinter.print(activity.getClass().getSimpleName() + " / " + name, root);
            shot(root, name);
        }
    }

    /** Lets the splash run; shows the terms dialog and taps Agree the way a person would. */
    private static Intent waitForStart(Activity splash, boolean agree) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (agree && dialog != null && dialog.isShowing()) {
                View content = dialog.getWindow().getDecorView();
                ScreenPrinter.print("SplashActivity / terms dialog", content);
                System.out.println("  (tapping the Agree button)");
                content.findViewById(R.id.btn_agree).performClick();
                agree = false;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void shot(View root, String name) {
        File file = new File("target/screens/" + name + ".png");
        if (ScreenPrinter.screenshot(root, file)) {
            System.out.println("  (screenshot: " + file + ")");
        }
    }
}
