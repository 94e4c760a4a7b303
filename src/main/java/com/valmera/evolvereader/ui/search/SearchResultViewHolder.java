/*
 * Holds the views of one search result row, found by id when the holder is built, for the adapter
 * to fill on each bind.
 */
package com.valmera.evolvereader.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

/**
 * Row of item_search_result. Its views are looked up once, so binding never calls findViewById.
 */
public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final ImageView coverImage;
    /**
     * A fallback cover that sits in the same row as coverImage.
     */
    public final BookCoverFallbackView coverTitleView;
    public final TextView titleText;
    public final TextView authorText;
    public final TextView descriptionText;
    /**
     * Found by the in_bookshelf_icon id and typed as a plain View.
     */
    public final View extraInfoView;

    public SearchResultViewHolder(View itemView) {
        // itemView is the inflated row root; an id missing from that layout leaves its field null.
        super(itemView);
        coverImage = itemView.findViewById(R.id.book_cover);
        coverTitleView = itemView.findViewById(R.id.fallback_book_cover);
        titleText = itemView.findViewById(R.id.book_title);
        authorText = itemView.findViewById(R.id.book_author);
        descriptionText = itemView.findViewById(R.id.book_description);
        extraInfoView = itemView.findViewById(R.id.in_bookshelf_icon);
    }
}
