/*
 * A Runnable that acts on a list popup window, with action choosing what run does. Action 0 shows
 * the popup if its anchor has a window token. Action 1 clears the list selection. Any other code
 * checks the list's attachment and counts, sets an input method mode, and then shows the popup.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

public final class ListPopupRunnable implements Runnable {
    public final int action;
    public final ListPopupWindow popupWindow;

    public ListPopupRunnable(ListPopupWindow listPopupWindow, int i) {
        this.action = i;
        this.popupWindow = listPopupWindow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        ListPopupWindow listPopupWindow = this.popupWindow;
        switch (i) {
            case 0:
                View anchorView = listPopupWindow.getAnchorView();
                // Showing the popup needs the anchor's window token, so this action does nothing
                // until the anchor has one.
                if (anchorView == null || anchorView.getWindowToken() == null) {
                    return;
                }
                listPopupWindow.show();
                return;
            case 1:
                listPopupWindow.clearListSelection();
                return;
            default:
                ListView dropDownList = listPopupWindow.c;
                // Returns early unless the list is attached, getCount exceeds its child count, and
                // the child count is at most listPopupWindow.o.
                if (dropDownList == null || !dropDownList.isAttachedToWindow() || listPopupWindow.c.getCount() <= listPopupWindow.c.getChildCount() || listPopupWindow.c.getChildCount() > listPopupWindow.o) {
                    return;
                }
                // The mode is set before show(), so it is already in place when the window is
                // displayed.
                listPopupWindow.F.setInputMethodMode(2);
                listPopupWindow.show();
                return;
        }
    }
}
