/*
 * Routes toolbar menu clicks to onMenuItemSelected on the wrapped delegate's b field, passing 0 as
 * the first argument and returning its answer as the handled flag.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class MenuItemClickDelegate implements Toolbar.OnMenuItemClickListener {

    public final androidx.appcompat.app.f_2 delegate;

    public MenuItemClickDelegate(androidx.appcompat.app.f_2 appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return this.delegate.b.onMenuItemSelected(0, menuItem);
    }
}
