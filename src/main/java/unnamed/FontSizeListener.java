/*
 * Applies a font-size slider change to the reader: the view model takes the size and lays out
 * again with 20, the activity's scheduleTtsRefresh runs, and the size is saved to user settings,
 * in that order.
 */
package unnamed;

import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;
import com.valmera.evolvereader.ui.reader.settings.FontSizeProgressBar;

public final class FontSizeListener implements FontSizeProgressBar.IProgressChangeListener {
    public final ReaderActivity activity;

    public FontSizeListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override // com.valmera.evolvereader.ui.reader.settings.FontSizeProgressBar.IProgressChangeListener
    public final void onProgressChanged(float f) {
        ReaderActivity readerActivity = this.activity;
        ReaderViewModel model = readerActivity.readerViewModel;
        // With no view model yet, the change is dropped entirely and is not saved to settings
        // either.
        if (model != null) {
            model.setFontSize(f);
            readerActivity.readerViewModel.reLayout(20);
            readerActivity.scheduleTtsRefresh();
            UserSettings.getInstance().setFontSize(f);
        }
    }
}
