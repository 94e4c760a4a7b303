/*
 * Shows fonts in a RecyclerView list whose changes are worked out by FontDiffCallback. Each row is
 * filled with a title, a size or progress text, a source icon, and either a download icon, a
 * delete icon or a progress ring. Which one appears depends on whether the font is a system font,
 * is downloading, or has a file on disk. Download events from outside find the matching row by
 * md5, update the download fields on the Font passed in, and ask that row to rebind. Taps go to
 * the OnFontActionListener attached by the screen.
 */
package com.valmera.evolvereader.ui.mine.fontlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.model.Font;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.FontDiffCallback;

public class FontAdapter extends ListAdapter<Font, FontViewHolder> {
    /**
     * One static callback instance is shared by every adapter.
     */
    public static final FontDiffCallback DIFF_CALLBACK = new FontDiffCallback();
    public OnFontActionListener actionListener;
    /**
     * Keeps at most two decimals and drops trailing zeros, so 1536 bytes becomes "1.5" and 2048
     * bytes becomes "2".
     */
    public final DecimalFormat sizeFormat = new DecimalFormat("#.##");

    public interface OnFontActionListener {
        void onFontClick(Font font);
        void onActionClick(Font font);
    }

    public FontAdapter() {
        super(DIFF_CALLBACK);
    }

    public void setOnFontActionListener(OnFontActionListener listener) {
        this.actionListener = listener;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        Font font = getItem(position);

        // 设置基本信息
        holder.titleView.setText(font.getTitle());

        // 设置文件大小显示
        String sizeText;
        // A negative progress is not shown here. The completion and failure handlers set progress
        // to -1, so such a font falls through to the file-size text.
        if (font.isDownloading() && font.getDownloadProgress() >= 0) {
            sizeText = "下载中 " + font.getDownloadProgress() + "%";
        } else if (font.getPath() != null && !font.getPath().isEmpty()) {
            File fontFile = new File(font.getPath());
            if (fontFile.exists()) {
                long sizeInBytes = fontFile.length();
                // Sizes step up by powers of 1024. For example, 500 gives "500B", 1536 gives
                // "1.5KB", and 1,500,000 gives 1,500,000 / 1,048,576 ≈ 1.43, shown as "1.43MB".
                if (sizeInBytes < 1024) {
                    sizeText = sizeInBytes + "B";
                } else {
                    // Reads the format through the holder, which points back to this same adapter.
                    NumberFormat sizeFormat = holder.adapter.sizeFormat;
                    double size;
                    if (sizeInBytes < 1024 * 1024) {
                        size = sizeInBytes / 1024.0;
                        sizeText = sizeFormat.format(size) + "KB";
                    } else {
                        size = sizeInBytes / (1024.0 * 1024.0);
                        sizeText = sizeFormat.format(size) + "MB";
                    }
                }
            } else {
                sizeText = "未下载";
            }
        } else {
            sizeText = "未下载";
        }
        holder.sizeView.setText(sizeText);

        // 设置图标
        int iconRes;
        // Source 2 gets the wifi icon. Source 1 and any other value get the folder icon.
        switch (font.getSource()) {
            case 1:
                iconRes = R.drawable.folder_down; // 本地文件图标
                break;
            case 2:
                iconRes = R.drawable.wifi; // 网络图标
                break;
            default:
                iconRes = R.drawable.folder_down; // 默认图标
                break;
        }
        holder.iconView.setImageResource(iconRes);

        // 获取控件引用
        CircularProgressIndicator progressBar = holder.progressView;
        ImageView actionBtn = holder.actionView;

        // System fonts hide the size text as well as both controls, so only the title and icon
        // remain.
        if (font.getIsSystemFont()) {
            actionBtn.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.GONE);
        } else {
            // Uses the same on-disk test as FontActionHandler, so the icon shown here matches what
            // a tap will do.
            boolean fontExists = !TextUtils.isEmpty(font.getPath()) &&
                    new File(font.getPath()).exists();

            if (font.isDownloading()) {
                actionBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                holder.sizeView.setVisibility(View.VISIBLE);

                int progress = font.getDownloadProgress();
                progressBar.setProgress(progress);
                progressBar.setIndeterminate(false);
                // Replaces the size text set above with only the percentage while a download runs.
                holder.sizeView.setText(progress + "%");
            } else if (fontExists) {
                progressBar.setVisibility(View.GONE);
                holder.sizeView.setVisibility(View.GONE);
                actionBtn.setVisibility(View.VISIBLE);
                // A file exists, so the action button shows the delete icon.
                actionBtn.setImageResource(R.drawable.ic_delete);
            } else {
                progressBar.setVisibility(View.GONE);
                holder.sizeView.setVisibility(View.GONE);
                actionBtn.setVisibility(View.VISIBLE);
                // No file exists, so the action button shows the download icon.
                actionBtn.setImageResource(R.drawable.ic_download);
            }
        }
    }

    // 更新下载进度
    public void updateDownloadProgress(Font font, int progress) {
        // Rows are scanned in order and the scan stops at the first md5 match. Each list item must
        // have a non-null md5. The fields are set on the Font passed in, and notifyItemChanged
        // rebinds row i from getItem(i).
        for (int i = 0; i < getItemCount(); i++) {
            Font item = getItem(i);
            if (item.getMd5().equals(font.getMd5()) && item.getMd5().equals(font.getMd5())) {
                font.setDownloading(true);
                font.setDownloadProgress(progress);
                notifyItemChanged(i);
                break;
            }
        }
    }

    // 下载完成
    public void downloadComplete(Font font, String filePath) {
        // Finds the first row with the same md5. The font then leaves the downloading state and
        // gets the new path, so the next bind can show the delete icon if the file exists.
        for (int i = 0; i < getItemCount(); i++) {
            Font item = getItem(i);
            if (item.getMd5().equals(font.getMd5())) {
                if (item.getMd5().equals(font.getMd5())) {
                    // 更新状态
                    font.setDownloading(false);
                    // A value of -1 marks no active progress, which the bind code skips.
                    font.setDownloadProgress(-1);
                    font.setPath(filePath);

                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    // 下载失败
    public void downloadFailed(Font font) {
        // Clears the download state but keeps the path. After rebinding, the row shows the
        // download icon unless a file already exists at that path.
        for (int i = 0; i < getItemCount(); i++) {
            Font item = getItem(i);
            if (item.getMd5().equals(font.getMd5())) {
                if (item.getMd5().equals(font.getMd5())) {
                    // 更新状态
                    font.setDownloading(false);
                    font.setDownloadProgress(-1);

                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
