/*
 * Runs as a task that adds one FileItem, with the given name, a size of 0 and a type value of 1,
 * to the activity's uploaded list. It then tells that list's RecyclerView adapter about the new
 * row.
 */
package unnamed;

import com.valmera.evolvereader.ui.wifitransfer.FileItem;
import com.valmera.evolvereader.ui.wifitransfer.WifiTransferActivity;

import java.util.ArrayList;

public final class AddFileItemTask implements Runnable {
    public final WifiTransferActivity activity;
    public final String name;

    public AddFileItemTask(WifiTransferActivity wifiTransferActivity, String str) {
        this.activity = wifiTransferActivity;
        this.name = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FileItem fileItem = new FileItem(this.name, 0L, 1);
        WifiTransferActivity wifiTransferActivity = this.activity;
        ArrayList arrayList = wifiTransferActivity.uploadedFiles;
        arrayList.add(fileItem);
        // The insert is reported only after the add, so size() - 1 is the new item's index. With
        // three items already present, the new one is at index 3.
        wifiTransferActivity.binding3.rvDataList.getAdapter().notifyItemInserted(arrayList.size() - 1);
    }
}
