/*
 * A MenuItem that holds nothing. Every getter returns null, zero, the zero char or false. Every
 * setter ignores its argument, and every setter that returns a value returns null instead of this
 * item. Chained calls such as setTitle(t).setIcon(d) therefore throw a NullPointerException on the
 * second call.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class EmptyMenuItem implements MenuItem {
    @Override // android.view.MenuItem
    public final boolean collapseActionView() {
        return false;
    }

    @Override // android.view.MenuItem
    public final boolean expandActionView() {
        return false;
    }

    @Override // android.view.MenuItem
    public final ActionProvider getActionProvider() {
        return null;
    }

    @Override // android.view.MenuItem
    public final View getActionView() {
        return null;
    }

    @Override // android.view.MenuItem
    public final char getAlphabeticShortcut() {
        return (char) 0;
    }

    /**
     * Group id and item id are both 0, so several of these items cannot be told apart by id.
     */
    @Override // android.view.MenuItem
    public final int getGroupId() {
        return 0;
    }

    /**
     * A null icon means code that draws this item must handle the case where there is nothing to
     * draw.
     */
    @Override // android.view.MenuItem
    public final Drawable getIcon() {
        return null;
    }

    @Override // android.view.MenuItem
    public final Intent getIntent() {
        return null;
    }

    @Override // android.view.MenuItem
    public final int getItemId() {
        return 0;
    }

    @Override // android.view.MenuItem
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override // android.view.MenuItem
    public final char getNumericShortcut() {
        return (char) 0;
    }

    @Override // android.view.MenuItem
    public final int getOrder() {
        return 0;
    }

    @Override // android.view.MenuItem
    public final SubMenu getSubMenu() {
        return null;
    }

    /**
     * Title and condensed title are both null, so code that shows, measures or compares titles
     * must handle null.
     */
    @Override // android.view.MenuItem
    public final CharSequence getTitle() {
        return null;
    }

    @Override // android.view.MenuItem
    public final CharSequence getTitleCondensed() {
        return null;
    }

    @Override // android.view.MenuItem
    public final boolean hasSubMenu() {
        return false;
    }

    @Override // android.view.MenuItem
    public final boolean isActionViewExpanded() {
        return false;
    }

    @Override // android.view.MenuItem
    public final boolean isCheckable() {
        return false;
    }

    @Override // android.view.MenuItem
    public final boolean isChecked() {
        return false;
    }

    /**
     * Reports disabled here and invisible below, so callers that check these flags treat the item
     * as inert.
     */
    @Override // android.view.MenuItem
    public final boolean isEnabled() {
        return false;
    }

    @Override // android.view.MenuItem
    public final boolean isVisible() {
        return false;
    }

    /**
     * Setters from here on return null rather than this, so do not chain their results.
     */
    @Override // android.view.MenuItem
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setActionView(View view) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setAlphabeticShortcut(char c) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setCheckable(boolean z) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setChecked(boolean z) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setEnabled(boolean z) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIcon(Drawable drawable) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIntent(Intent intent) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setNumericShortcut(char c) {
        return null;
    }

    /**
     * The listener is dropped and never stored, so it will never be called; the click listener
     * below is treated the same way.
     */
    @Override // android.view.MenuItem
    public final MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener onActionExpandListener) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setShortcut(char c, char c2) {
        return null;
    }

    /**
     * The only void setter; the flags are discarded.
     */
    @Override // android.view.MenuItem
    public final void setShowAsAction(int i) {
    }

    @Override // android.view.MenuItem
    public final MenuItem setShowAsActionFlags(int i) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTitleCondensed(CharSequence charSequence) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setVisible(boolean z) {
        return null;
    }

    /**
     * Overloads that take resource ids are ignored like the object versions, so no resource is
     * ever looked up.
     */
    @Override // android.view.MenuItem
    public final MenuItem setActionView(int i) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIcon(int i) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTitle(int i) {
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTitle(CharSequence charSequence) {
        return null;
    }
}
