/*
 * When an auto-complete dropdown closes, this listener records on the owning handler that a
 * dismissal happened and when, then marks the handler as not expanded.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownEndIconHandler owner;

    public DismissListener(DropdownEndIconHandler handler) {
        this.owner = handler;
    }

    @Override // android.widget.AutoCompleteTextView.OnDismissListener
    public final void onDismiss() {
        DropdownEndIconHandler handler = this.owner;
        handler.dismissed = true;
        // Uptime does not jump when the wall clock is changed, so comparing it with later uptime
        // readings gives real elapsed time.
        handler.dismissTime = SystemClock.uptimeMillis();
        handler.setExpanded(false);
    }
}
