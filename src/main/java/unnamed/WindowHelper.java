/*
 * A window helper whose adjustWindow passes the window's layout attributes, as returned by
 * getAttributes, to LayoutParamsHelper.adjust.
 */
package unnamed;

import android.view.Window;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

public class WindowHelper extends BaseWindowHelper {
    @Override // unnamed.BaseWindowHelper
    @DoNotInline
    public void adjustWindow(@NotNull Window window) {
        LayoutParamsHelper.adjust(window.getAttributes());
    }
}
