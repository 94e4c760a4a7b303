/*
 * Static helpers that call newer platform APIs: stylus handwriting on EditorInfo and frame content
 * velocity on NestedScrollView.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

import androidx.core.widget.NestedScrollView;

public abstract class StylusHandwritingCompat {

    public static boolean isStylusHandwritingEnabled(EditorInfo info) {
        return info.isStylusHandwritingEnabled();
    }

    public static void setFrameContentVelocity(NestedScrollView view, float velocity) {
        // A LinkageError, thrown where the method is absent at runtime, is swallowed, so the
        // velocity hint is skipped instead of crashing.
        try {
            view.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
        }

    }

    public static void setStylusHandwritingEnabled(EditorInfo info, boolean enabled) {
        info.setStylusHandwritingEnabled(enabled);
    }
}
