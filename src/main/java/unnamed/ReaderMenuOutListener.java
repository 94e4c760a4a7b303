/*
 * Runs when the reader menu is dismissed and restores the activity's reading state. It applies the
 * status bar with false, resets the menu's old seek bar progress to 0, hides the second seek bar
 * display and refreshes the TTS sync prompt.
 */
package unnamed;

import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.menu.ReaderMenu;

public final class ReaderMenuOutListener implements ReaderMenu.IMenuOutListener {
    public final ReaderActivity activity;

    public ReaderMenuOutListener(ReaderActivity readerActivity) {
        this.activity = readerActivity;
    }

    @Override
    public final void menuOut() {
        String str = ReaderActivity.BOOK_KEY;
        ReaderActivity readerActivity = this.activity;
        readerActivity.applyStatusBar(false);
        // Resetting to 0 means the next time the menu opens, no earlier seek position is carried
        // over.
        readerActivity.binding.readerMenu.setSeekBarOldProgress(0);
        readerActivity.binding.readerMenu.setSeekBarSecondShow(false);
        readerActivity.refreshTtsSyncPrompt();
    }
}
