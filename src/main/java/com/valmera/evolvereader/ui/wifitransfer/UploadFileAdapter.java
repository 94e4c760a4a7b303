/*
 * Binds a list of FileItem upload results to RecyclerView rows, each showing the file name, the
 * size in megabytes and a success or failure label. onCreateViewHolder inflates the row layout and
 * stores its three TextViews in the holder, and onBindViewHolder fills them from the item at the
 * given position.
 */
package com.valmera.evolvereader.ui.wifitransfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.utils.FileUtils;

import java.util.List;

import unnamed.UploadFileViewHolder;

public class UploadFileAdapter extends RecyclerView.Adapter<UploadFileViewHolder> {
    /**
     * Holds the caller's own list rather than a copy, so getItemCount and binding see whatever the
     * owner has put into it.
     */
    public final List items;

    public UploadFileAdapter(List<FileItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(UploadFileViewHolder holder, int position) {
        FileItem item = (FileItem) items.get(position);
        holder.fileNameView.setText(item.getFileName());
        // The byte count is converted by FileUtils.bytesToMegabytes, and the text "MB" is
        // appended.
        holder.fileSizeView.setText(FileUtils.bytesToMegabytes(item.getFileSize())+"MB");
        // Any status other than SUCCESS, including unknown values, gets the failure label.
        holder.fileStatusView.setText(item.getStatus() == FileItem.SUCCESS ? "上传成功" : "上传失败");
    }

    @Override
    public UploadFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wifitransfer_item, parent, false);
        UploadFileViewHolder holder = new UploadFileViewHolder(view);
        holder.fileNameView = (TextView) view.findViewById(R.id.tv_wifi_transfer_filename);
        holder.fileSizeView = (TextView) view.findViewById(R.id.tv_wifi_transfer_filesize);
        holder.fileStatusView = (TextView) view.findViewById(R.id.tv_wifi_transfer_filestatus);
        return holder;
    }

}
