package com.valmera.evolvereader.ui.booksource.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of SearchBookAdapter's loading row (item_loading); nothing is bound to it.
 */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
