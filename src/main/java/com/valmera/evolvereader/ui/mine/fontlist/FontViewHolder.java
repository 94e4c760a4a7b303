/*
 * Holds one font row's views, which are looked up once from the inflated item_font layout, and a
 * link back to the adapter that bind code reads. The constructor sets the progress ring to a fixed
 * 0–100 range and attaches one listener to the whole row and one to the action icon.
 */
package com.valmera.evolvereader.ui.mine.fontlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import unnamed.FontViewHolderClickListener;

public final class FontViewHolder extends RecyclerView.ViewHolder {
    /**
     * Lets bind code reach the owning adapter's shared size format.
     */
    public final FontAdapter adapter;

    public final TextView titleView;
    public final TextView sizeView;
    public final ImageView iconView;
    public final CircularProgressIndicator progressView;
    public final ImageView actionView;

    public FontViewHolder(FontAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = itemView.findViewById(R.id.iv_font_icon);
        titleView = itemView.findViewById(R.id.tv_font_title);
        sizeView = itemView.findViewById(R.id.tv_font_size);
        progressView = itemView.findViewById(R.id.pb_download_progress);
        actionView = itemView.findViewById(R.id.iv_action);

        // 初始化进度条
        progressView.setProgress(0);
        // The range 0–100 matches the percentage values written during binding.
        progressView.setMax(100);
        progressView.setIndeterminate(false);

        // Listeners are attached once per holder rather than on each bind. Mode 0 handles the row
        // and mode 1 handles the action icon.
        itemView.setOnClickListener(new FontViewHolderClickListener(this, 0));

        actionView.setOnClickListener(new FontViewHolderClickListener(this, 1));
    }
}
