/*
 * Static one-call wrappers around Duration arithmetic, Files.move and the WebView safe-browsing
 * setting.
 */
package unnamed;

import android.webkit.WebSettings;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.temporal.ChronoUnit;

public abstract class SystemCompatUtils {
    /**
     * Returns a negative value, zero or a positive value for negative, zero or positive durations.
     */
    public static int compareToZero(java.time.Duration d) {
        return d.compareTo(Duration.ZERO);
    }

    /**
     * Returns a new Duration, since Duration is immutable; the argument is unchanged.
     */
    public static Duration addMillis(java.time.Duration d, long millis) {
        return d.plus(millis, ChronoUnit.MILLIS);
    }

    public static void enableSafeBrowsing(WebSettings webSettings) {
        webSettings.setSafeBrowsingEnabled(true);
    }

    /**
     * Returns the duration of one millisecond.
     */
    public static Duration millisecondDuration() {
        return ChronoUnit.MILLIS.getDuration();
    }

    public static void moveFile(Path path, Path dest, CopyOption[] copyOptions) throws IOException {
        // Propagates Files.move failures as IOException, for example when dest exists and the
        // options do not include REPLACE_EXISTING.
        Files.move(path, dest,copyOptions);
    }
}
