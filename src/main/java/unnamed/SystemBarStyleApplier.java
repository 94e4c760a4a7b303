/*
 * Sets up a window to draw edge to edge and colours its system bars. It turns off fitting the
 * decor to the system windows, so content can run under the bars, and then sets each bar to its
 * style's scrim colour for the given dark flag. The light-bar appearance, which gives dark icons,
 * is requested only for a bar that is not marked dark.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.activity.SystemBarStyle;
import androidx.annotation.DoNotInline;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import org.jetbrains.annotations.NotNull;

public class SystemBarStyleApplier extends TextAppenderBase {
    @Override
    @DoNotInline
    public void setUp(@NotNull SystemBarStyle statusBarStyle, @NotNull SystemBarStyle navigationBarStyle,
        @NotNull Window window, @NotNull View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
      WindowCompat.setDecorFitsSystemWindows(window, false);
      window.setStatusBarColor(statusBarStyle.getScrim$activity(statusBarIsDark));
      window.setNavigationBarColor(navigationBarStyle.getScrim$activity(navigationBarIsDark));
      WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, view);
      insetsController.setAppearanceLightStatusBars(!statusBarIsDark);
      insetsController.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }
}
