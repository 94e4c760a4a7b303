/*
 * Runnable built with one received file's name and size; running it touches the activity's list
 * and adapter, so it must run where views may change.
 */
package unnamed;

import com.valmera.evolvereader.ui.wifitransfer.FileItem;
import com.valmera.evolvereader.ui.wifitransfer.WifiTransferActivity;

import java.util.ArrayList;

/**
 * Appends one imported book to WifiTransferActivity's list as a successful upload and tells the
 * adapter about that single row.
 */
public final class AddUploadedFileItemTask implements Runnable {
    public final WifiTransferActivity activity;
    public final String name;
    public final long size;

    public AddUploadedFileItemTask(WifiTransferActivity activity, String name, long size) {
        this.activity = activity;
        this.name = name;
        this.size = size;
    }

    @Override
    public final void run() {
        // Every row added this way is marked FileItem.SUCCESS.
        FileItem fileItem = new FileItem(this.name, this.size, FileItem.SUCCESS);
        WifiTransferActivity wifiTransferActivity = this.activity;
        ArrayList arrayList = wifiTransferActivity.uploadedFiles;
        arrayList.add(fileItem);
        // After the add, size minus one is the new last row, so only that row is announced as
        // inserted.
        wifiTransferActivity.binding3.rvDataList.getAdapter().notifyItemInserted(arrayList.size() - 1);
    }
}
