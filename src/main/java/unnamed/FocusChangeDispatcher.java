/*
 * Focus listener that picks its reaction by kind: kind 0 re-animates an icon, kind 1 hides the
 * keyboard once focus has left a group of EditTexts, and other kinds copy the focus state into a
 * delegate and refresh it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                FocusIconDelegate iconDelegate = (FocusIconDelegate) obj;
                // Runs on both gaining and losing focus; the icon state comes from shouldShowIcon,
                // not from hasFocus.
                iconDelegate.animateIcon(iconDelegate.shouldShowIcon());
                break;
            case 1:
                EditText[] editTexts = (EditText[]) obj;
                // If focus moved to another field in the group the keyboard stays up; it hides
                // only when none of them holds focus.
                for (EditText editText : editTexts) {
                    if (editText.hasFocus()) {
                        return;
                    }
                }
                ViewUtils.hideKeyboard(view, false);
                break;
            default:
                FocusStateDelegate stateDelegate = (FocusStateDelegate) obj;
                // Stored before refreshState so the refresh sees the new focus value.
                stateDelegate.hasFocus = hasFocus;
                stateDelegate.refreshState();
                // On losing focus the delegate is also deactivated; gaining focus leaves its
                // active state as is.
                if (!hasFocus) {
                    stateDelegate.setActive(false);
                    stateDelegate.activated = false;
                    break;
                }
                break;
        }
    }
}
