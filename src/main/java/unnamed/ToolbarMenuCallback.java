/*
 * Forwards menu presenter events to the callback held by the toolbar field's object. Before
 * forwarding, it closes the whole menu tree when a submenu closes and records which submenu
 * opened. If there is no callback, a close does nothing further and an open returns false.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

public final class ToolbarMenuCallback implements MenuPresenter.Callback {
    public final androidx.appcompat.widget.c_2 toolbar;

    public ToolbarMenuCallback(androidx.appcompat.widget.c_2 toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
        MenuPresenter.Callback callback;
        if (menuBuilder instanceof SubMenuBuilder) {
            // Closing a submenu also closes its root menu, passing false, before the outer
            // callback is told.
            menuBuilder.getRootMenu().close(false);
        }
        callback = this.toolbar.getCallback();
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, z);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        MenuPresenter.Callback callback;
        // If the menu equals the one returned by c_2.d, the open is refused with false, and
        // nothing is recorded or forwarded.
        if (menuBuilder == androidx.appcompat.widget.c_2.d(this.toolbar)) {
            return false;
        }
        androidx.appcompat.widget.c_2 owner = this.toolbar;
        // Stores the submenu item's id in t before forwarding. A menu here that is not a
        // SubMenuBuilder throws ClassCastException.
        owner.t = ((SubMenuBuilder) menuBuilder).getItem().getItemId();
        callback = owner.getCallback();
        if (callback != null) {
            return callback.onOpenSubMenu(menuBuilder);
        }
        return false;
    }
}
