package unnamed;

import com.valmera.evolvereader.ui.mine.fontlist.wifitransferfont.FileItem;
import com.valmera.evolvereader.ui.mine.fontlist.wifitransferfont.WifiTransferFontActivity;

import java.util.ArrayList;

/**
 * Appends one font upload that failed, or that was not imported, to the list with size 0 and
 * tells the adapter about that single row.
 */
public final class UploadFailedRunnable implements Runnable {
    public final WifiTransferFontActivity activity;
    public final String name;

    public UploadFailedRunnable(WifiTransferFontActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void run() {
        FileItem fileItem = new FileItem(this.name, 0L, FileItem.FAILED);
        WifiTransferFontActivity wifiTransferFontActivity = this.activity;
        ArrayList arrayList = wifiTransferFontActivity.fileItems;
        arrayList.add(fileItem);
        wifiTransferFontActivity.binding2.rvDataList.getAdapter().notifyItemInserted(arrayList.size() - 1);
    }
}
