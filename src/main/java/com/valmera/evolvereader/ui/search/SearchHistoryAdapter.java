/*
 * Shows a list of query strings as horizontally scrolled history rows. Each bound row gets two
 * HistoryItemClickListener instances carrying that row's query, one for the row and one for its
 * delete button, told apart by 0 and 1. The list is replaced as a whole through updateData, and a
 * null list becomes an empty one, so getItemCount never fails.
 */
package com.valmera.evolvereader.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HistoryItemClickListener;
import unnamed.SearchHistoryViewHolder;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryViewHolder> {

    /**
     * Raw List read by position and cast to String when a row is bound. The constructor and
     * updateData accept only List<String>.
     */
    public List data;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String query);

        void onDeleteClick(String query);
    }

    public SearchHistoryAdapter(List<String> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_history,
                                parent,
                                false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull SearchHistoryViewHolder holder,
            int position
    ) {
        String query = (String) data.get(position);
        holder.queryText.setText(query);

        holder.itemView.setOnClickListener(new HistoryItemClickListener(this, query, 0));

        holder.deleteButton.setOnClickListener(new HistoryItemClickListener(this, query, 1));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Keeps a reference to the given list without copying it and redraws every row, since no finer
     * change notice is sent.
     */
    public void updateData(List<String> newData) {
        this.data = newData != null ? newData : new ArrayList<>();
        notifyDataSetChanged();
    }
}
