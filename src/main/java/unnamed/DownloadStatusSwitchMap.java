/*
 * Precomputed lookup from FontAdapter.DownloadStatus ordinals to the case numbers 1 to 4 that a
 * switch on download status uses; the table is filled once when the class is initialised.
 */
package unnamed;

import com.valmera.evolvereader.ui.reader.font.FontAdapter;

/** Switch table from DownloadStatus ordinals to case numbers. */
public abstract class DownloadStatusSwitchMap {
    /**
     * Sized by the enum's constant count; any ordinal not set below keeps 0.
     */
    public static final int[] $SwitchMap$com$valmera$evolvereader$ui$reader$font$FontAdapter$DownloadStatus = new int[FontAdapter.DownloadStatus.values().length];

    static {
        // Each assignment is guarded on its own, so one absent constant leaves only its slot at 0
        // and the rest still get their numbers.
        try {
            $SwitchMap$com$valmera$evolvereader$ui$reader$font$FontAdapter$DownloadStatus[FontAdapter.DownloadStatus.NOT_DOWNLOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            $SwitchMap$com$valmera$evolvereader$ui$reader$font$FontAdapter$DownloadStatus[FontAdapter.DownloadStatus.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            $SwitchMap$com$valmera$evolvereader$ui$reader$font$FontAdapter$DownloadStatus[FontAdapter.DownloadStatus.DOWNLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            $SwitchMap$com$valmera$evolvereader$ui$reader$font$FontAdapter$DownloadStatus[FontAdapter.DownloadStatus.DOWNLOADED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
    }
}
