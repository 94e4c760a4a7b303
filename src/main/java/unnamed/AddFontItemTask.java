/*
 * Appends one received font file to the Wi-Fi transfer activity's list and tells its RecyclerView
 * adapter about the new row. The path and size are captured at construction, so the task can be
 * queued and run later.
 */
package unnamed;

import com.valmera.evolvereader.ui.mine.fontlist.wifitransferfont.FileItem;
import com.valmera.evolvereader.ui.mine.fontlist.wifitransferfont.WifiTransferFontActivity;

import java.util.ArrayList;

public final class AddFontItemTask implements Runnable {
    public final WifiTransferFontActivity activity;
    public final String path;
    public final long size;

    public AddFontItemTask(WifiTransferFontActivity wifiTransferFontActivity, String path, long size) {
        this.activity = wifiTransferFontActivity;
        this.path = path;
        this.size = size;
    }

    @Override
    public final void run() {
        long size = this.size;
        String path = this.path;
        FileItem fileItem = new FileItem(path, size, 0);
        WifiTransferFontActivity wifiTransferFontActivity = this.activity;
        ArrayList arrayList = wifiTransferFontActivity.fileItems;
        arrayList.add(fileItem);
        // Notifying at size minus one targets the slot just appended: a list of 3 items grows to 4
        // and row 3 is reported as inserted.
        wifiTransferFontActivity.binding2.rvDataList.getAdapter().notifyItemInserted(arrayList.size() - 1);
    }
}
