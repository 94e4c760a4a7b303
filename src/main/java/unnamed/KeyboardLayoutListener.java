package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valmera.evolvereader.ui.booksource.search.SearchActivity;
import com.valmera.evolvereader.utils.DeviceUtil;

/**
 * Watches the decor view's layout for the keyboard of the book-source search screen (kind 0) and
 * keeps keyboardShown equal to whether it is showing. The window counts as covered by the keyboard
 * when more than 100dp of its height is hidden.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchActivity activity;
    public final View rootView;
    public final int kind;
    public final Rect visibleFrame = new Rect();
    public boolean keyboardVisible = false;

    public KeyboardLayoutListener(SearchActivity activity, View rootView, int kind) {
        this.activity = activity;
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int hiddenHeight = rootView.getRootView().getHeight() - visibleFrame.height();
        boolean visible = hiddenHeight > DeviceUtil.dpToPx(activity, 100f);
        // Only a change is written, so hideKeyboard's reset is not undone by a later layout pass.
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            activity.keyboardShown = visible;
        }
    }
}
