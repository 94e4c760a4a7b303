/*
 * Holds the title, download icon, progress bar and card views of one inflated
 * view_reader_font_item. They are looked up once per holder so that FontAdapter's binding can
 * reuse them. The holder also keeps the adapter that created it.
 */
package com.valmera.evolvereader.ui.reader.font;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.google.android.material.card.MaterialCardView;

public final class FontViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView downloadIcon;
    public final ProgressBar progressBar;
    public final MaterialCardView cardView;
    /**
     * The adapter that created this holder, passed in by onCreateViewHolder.
     */
    public final FontAdapter adapter;

    public FontViewHolder(FontAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.tv_font_name);
        progressBar = itemView.findViewById(R.id.progress_bar);
        downloadIcon = itemView.findViewById(R.id.iv_download_arrow);
        cardView = itemView.findViewById(R.id.card_view);
    }

}
