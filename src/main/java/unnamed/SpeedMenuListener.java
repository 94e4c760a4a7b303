/*
 * Popup menu listener bound to the font list screen. A click is matched by item id alone, and the
 * kind field is not read.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.mine.fontlist.FontListActivity;
import com.valmera.evolvereader.ui.mine.fontlist.wifitransferfont.WifiTransferFontActivity;

/**
 * Item clicks of FontListActivity's popup menu (menu_font_list, kind 0): the Wi-Fi transfer item
 * opens WifiTransferFontActivity. Other items are not handled.
 */
public final class SpeedMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FontListActivity activity;
    public final int kind;

    public SpeedMenuListener(FontListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The new screen is started from the font list activity's own context, and returning true
        // marks the click as consumed.
        if (item.getItemId() == R.id.menu_wifi_transfer) {
            this.activity.startActivity(new Intent(this.activity, WifiTransferFontActivity.class));
            return true;
        }
        // Returning false leaves any other item to the menu's remaining click handling.
        return false;
    }
}
