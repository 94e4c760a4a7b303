/*
 * Holds the child views of one search-result row, looked up once by id when the holder is created
 * so that each later bind can reuse them without searching the layout again; it also keeps a
 * reference to the adapter that created it.
 */
package com.valmera.evolvereader.ui.booksource.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

public final class BookViewHolder extends RecyclerView.ViewHolder {
    public final SearchBookAdapter adapter;
    public final ImageView coverImage;
    public final BookCoverFallbackView coverFallback;
    public final TextView titleText;
    public final TextView authorText;
    public final TextView sizeText;
    public final TextView downloadStatusText;
    public final ProgressBar downloadProgressBar;
    public final ImageView downloadIcon;
    public final ImageView addToShelfIcon;

    /**
     * Each id must exist in the inflated row layout, because findViewById returns null for a
     * missing id and the adapter's bind step would then fail when it touches that field.
     */
    public BookViewHolder(SearchBookAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        coverImage = itemView.findViewById(R.id.iv_cover);
        coverFallback = itemView.findViewById(R.id.fallback_book_cover);
        titleText = itemView.findViewById(R.id.tv_title);
        authorText = itemView.findViewById(R.id.tv_author);
        sizeText = itemView.findViewById(R.id.tv_size);
        downloadStatusText = itemView.findViewById(R.id.tv_download_status);
        downloadProgressBar = itemView.findViewById(R.id.pb_download);
        downloadIcon = itemView.findViewById(R.id.iv_download);
        addToShelfIcon = itemView.findViewById(R.id.iv_add_to_shelf);
    }
}
