package unnamed;

import com.valmera.core.NavPoint;
import com.valmera.evolvereader.ui.components.NavpointOnClickListener;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderTagManager;

/**
 * A tap on a catalog entry: the catalog closes and the reader goes to the entry. Opened from the
 * TTS panel, the jump carries the TTS catalog tag, so reading aloud goes on where it was.
 */
public final class CatalogNavPointListener implements NavpointOnClickListener {
    public final ReaderActivity activity;
    public final boolean ttsMode;

    public CatalogNavPointListener(ReaderActivity activity, boolean ttsMode) {
        this.activity = activity;
        this.ttsMode = ttsMode;
    }

    @Override
    public final void onClick(NavPoint navPoint) {
        ReaderActivity activity = this.activity;
        if (activity.catalogDialog != null) {
            activity.catalogDialog.dismiss();
            activity.catalogDialog = null;
        }
        if (navPoint == null || activity.readerViewModel == null) {
            return;
        }
        if (this.ttsMode) {
            activity.readerViewModel.gotoNavPoint(navPoint, ReaderTagManager.TAG_TTS_CATALOG_NAVPOINT);
            return;
        }
        activity.binding.readerMenu.resetToolbar();
        activity.hideReaderMenu();
        activity.readerViewModel.gotoNavPoint(navPoint, ReaderTagManager.TAG_GOTO_NAVPOINT_NOMMON);
    }
}
