/*
 * Wraps a MenuItemImpl as a MenuEntry with a mutable selected flag that starts false.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public final class MenuItemWrapper implements MenuEntry {
    public final MenuItemImpl item;
    public boolean selected;

    public MenuItemWrapper(MenuItemImpl item) {
        this.item = item;
    }
}
