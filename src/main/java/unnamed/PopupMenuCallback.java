/*
 * Supplies the popup for an action menu item view by asking its owner's menu popup helper.
 */
package unnamed;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.appcompat.widget.c_2;

public final class PopupMenuCallback extends ActionMenuItemView.PopupCallback {
    public final c_2 owner;

    public PopupMenuCallback(c_2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final ShowableListMenu getPopup() {
        MenuPopupHelper helper = owner.p;
        // When the owner holds no helper, null is returned and no popup is offered.
        if (helper != null) {
            return helper.getPopup();
        }
        return null;
    }
}
