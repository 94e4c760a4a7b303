/*
 * Handles a reader settings switch by saving the new state to UserSettings first and then applying
 * it to the live reader. The saved setting is written even when the live update cannot run.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;

public final class ReaderSwitchListener implements CompoundButton.OnCheckedChangeListener {

    // 0: single page mode switch on a ReaderView, otherwise first line indent switch on a ReaderActivity
    public final int kind;
    /**
     * Must be a ReaderView for kind 0 and a ReaderActivity for any other kind, or the cast in
     * onCheckedChanged throws.
     */
    public final KeyEvent.Callback target;

    public ReaderSwitchListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                UserSettings.getInstance().setSingleMode(z);
                ((ReaderView) this.target).setIsSingleMode(z);
                return;
            default:
                // The setting is saved even when there is no view model yet; only the live update
                // is skipped.
                UserSettings.getInstance().setFirstLineIndent(z);
                ReaderActivity readerActivity = (ReaderActivity) this.target;
                ReaderViewModel readerViewModel = readerActivity.readerViewModel;
                if (readerViewModel != null) {
                    readerViewModel.setFirstLineIndent(z);
                    // Layout is redone with 20 before scheduleTtsRefresh is called.
                    readerActivity.readerViewModel.reLayout(20);
                    readerActivity.scheduleTtsRefresh();
                    return;
                }
                return;
        }
    }
}
