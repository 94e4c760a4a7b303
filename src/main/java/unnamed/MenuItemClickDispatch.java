package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * Kind 1 is the reading speed menu of the TTS panel: an item's id is its index in SPEED_OPTIONS;
 * the speed goes to the controller, the panel and the settings.
 */
public final class MenuItemClickDispatch implements PopupMenu.OnMenuItemClickListener {
    public final ReaderActivity activity;
    public final int kind;

    public MenuItemClickDispatch(ReaderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ReaderActivity activity = this.activity;
        int index = item.getItemId();
        if (index < 0 || index >= ReaderActivity.SPEED_OPTIONS.length || activity.ttsController == null) {
            return false;
        }
        float speed = ReaderActivity.SPEED_OPTIONS[index];
        activity.ttsController.setSpeed(speed);
        UserSettings.getInstance().setTtsSpeed(speed);
        activity.binding.readerTtsPanel.setSpeed(activity.ttsController.getSpeed());
        return true;
    }
}
