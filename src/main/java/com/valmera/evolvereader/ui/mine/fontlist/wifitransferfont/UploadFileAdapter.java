/*
 * Shows uploaded files as RecyclerView rows. onCreateViewHolder inflates a row and stores its
 * three text views in the holder, and onBindViewHolder fills them from the FileItem at that
 * position. The adapter keeps the list it was given rather than a copy, so rows change only when
 * the list's owner edits it and notifies the adapter.
 */
package com.valmera.evolvereader.ui.mine.fontlist.wifitransferfont;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.utils.FileUtils;

import java.util.List;

import unnamed.UploadFileViewHolder;

public class UploadFileAdapter extends RecyclerView.Adapter<UploadFileViewHolder> {

    public final List items;

    public UploadFileAdapter(List<FileItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(UploadFileViewHolder viewHolder, int i) {
        FileItem item = (FileItem) items.get(i);
        viewHolder.fileNameView.setText(item.getFileName());
        // FileUtils converts the byte count, and the result is shown with an "MB" suffix.
        viewHolder.fileSizeView.setText(FileUtils.bytesToMegabytes(item.getFileSize())+"MB");
        // Any status other than SUCCESS, including FAILED, shows the failure label.
        viewHolder.statusView.setText(item.getStatus() == FileItem.SUCCESS ? "上传成功" : "上传失败");
    }

    @Override
    public UploadFileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View rootView = inflater.inflate(R.layout.view_wifitransfer_item, viewGroup, false);
        UploadFileViewHolder viewHolder = new UploadFileViewHolder(rootView);
        viewHolder.fileNameView = rootView.findViewById(R.id.tv_wifi_transfer_filename);
        viewHolder.fileSizeView = rootView.findViewById(R.id.tv_wifi_transfer_filesize);
        viewHolder.statusView = rootView.findViewById(R.id.tv_wifi_transfer_filestatus);
        return viewHolder;
    }
}
