package unnamed;

import android.widget.Toast;

import com.valmera.evolvereader.manager.FontManager;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.ui.mine.fontlist.FontListActivity;

/**
 * Font download callbacks of FontListActivity. Each update of the font's row runs on the main
 * thread, since success and database failures arrive on an io thread.
 */
public final class DownloadListener implements FontManager.DownloadCallback {
    public final FontListActivity activity;

    public DownloadListener(FontListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(Font font, int progress) {
        activity.runOnUiThread(() -> activity.adapter.updateDownloadProgress(font, progress));
    }

    @Override
    public final void onSuccess(Font font) {
        activity.runOnUiThread(() -> activity.adapter.downloadComplete(font, font.getPath()));
    }

    @Override
    public final void onFailure(Font font, String errorMessage) {
        activity.runOnUiThread(() -> {
            activity.adapter.downloadFailed(font);
            Toast.makeText(activity, "下载失败: " + errorMessage, Toast.LENGTH_SHORT).show();
        });
    }
}
