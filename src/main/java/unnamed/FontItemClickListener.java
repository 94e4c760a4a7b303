package unnamed;

import com.valmera.evolvereader.manager.FontManager;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderTagManager;
import com.valmera.evolvereader.ui.reader.font.FontAdapter;
import com.valmera.evolvereader.utils.ToastHelper;

/**
 * A tap on a font in the reader menu. A font on the device, or the system font, is applied and
 * saved; one not yet downloaded is downloaded, and this listener follows the download.
 */
public final class FontItemClickListener implements FontAdapter.OnFontItemClickListener, FontManager.DownloadCallback {
    public final ReaderActivity activity;

    public FontItemClickListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFontItemClick(Font font, FontAdapter.DownloadStatus downloadStatus) {
        ReaderActivity activity = this.activity;
        if (font.getIsSystemFont() || downloadStatus == FontAdapter.DownloadStatus.DOWNLOADED) {
            // The system font has no file; an empty path sets the reader back to its default.
            String path = font.getIsSystemFont() ? "" : font.getPath();
            UserSettings.getInstance().setSelectFont(path);
            activity.binding.readerMenu.setSelectedFont(font.getMd5(), font.getTitle());
            if (activity.readerViewModel != null) {
                activity.readerViewModel.setFont(path);
                activity.readerViewModel.reLayout(ReaderTagManager.TAG_RELAYOUT);
                activity.scheduleTtsRefresh();
            }
            return;
        }
        // A download already running is left alone.
        if (downloadStatus == FontAdapter.DownloadStatus.DOWNLOADING) {
            return;
        }
        activity.binding.readerMenu.updateDownloadStatus(font, FontAdapter.DownloadStatus.DOWNLOADING, 0);
        activity.fontManager.downloadFont(font, this);
    }

    @Override
    public final void onProgress(Font font, int progress) {
        this.activity.binding.readerMenu.updateDownloadStatus(font, FontAdapter.DownloadStatus.DOWNLOADING, progress);
    }

    @Override
    public final void onSuccess(Font font) {
        this.activity.binding.readerMenu.updateFontItem(font);
        this.activity.binding.readerMenu.updateDownloadStatus(font, FontAdapter.DownloadStatus.DOWNLOADED, 100);
    }

    @Override
    public final void onFailure(Font font, String errorMessage) {
        this.activity.binding.readerMenu.updateDownloadStatus(font, FontAdapter.DownloadStatus.FAILED, null);
        ToastHelper.showError(this.activity.getApplicationContext(), errorMessage);
    }
}
