package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valmera.evolvereader.ui.search.SearchActivity;
import com.valmera.evolvereader.utils.DeviceUtil;

/**
 * Watches the decor view's layout for the keyboard of the local search screen and keeps
 * hasPendingSearch equal to whether it is showing. The window counts as covered by the keyboard
 * when more than 100dp of its height is hidden.
 */
public final class DecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchActivity activity;
    public final View decorView;
    public final int kind;
    public final Rect visibleFrame = new Rect();
    public boolean keyboardVisible = false;

    public DecorLayoutListener(SearchActivity activity, View decorView, int kind) {
        this.activity = activity;
        this.decorView = decorView;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int hiddenHeight = decorView.getRootView().getHeight() - visibleFrame.height();
        boolean visible = hiddenHeight > DeviceUtil.dpToPx(activity, 100f);
        // Only a change is written, so hideKeyboard's reset is not undone by a later layout pass.
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            activity.hasPendingSearch = visible;
        }
    }
}
