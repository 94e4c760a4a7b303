/*
 * Binds Book objects to vertical result rows. For each row it passes the cover, the title and a
 * placeholder flag to BookCoverBindingUtils, shows a fixed author label, shows the description
 * only when it has text, and hides the extra info view. It then attaches a BookHeaderClickListener
 * that holds this adapter and the book. Like the history adapter, it redraws everything when
 * updateData swaps the list and treats null as empty.
 */
package com.valmera.evolvereader.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.ui.components.BookCoverBindingUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookHeaderClickListener;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {

    /**
     * Untyped List. Each element is cast to Book when its row is bound.
     */
    public List data;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Book book);
    }

    public SearchResultAdapter(List<Book> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        Book book = (Book) data.get(position);
        ImageView coverImage = holder.coverImage;
        TextView descriptionText = holder.descriptionText;

        // Generated covers get no image path
        BookCoverBindingUtils.bind(
                coverImage,
                holder.coverTitleView,
                book.isGeneratedCover() ? "" : book.getCover(),
                book.getTitle(),
                book.isGeneratedCover()
                        || book.getCover() == null
                        || book.getCover().isEmpty()
        );

        holder.titleText.setText(book.getTitle());

        holder.authorText.setText("未知作者");

        // Null and empty descriptions both hide the view, so a recycled row never keeps an earlier
        // book's text visible.
        if (book.getDescription() == null || book.getDescription().isEmpty()) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setText(book.getDescription());
            descriptionText.setVisibility(View.VISIBLE);
        }

        // Hidden on every bind, so no row shows extra info even when its view is reused.
        holder.extraInfoView.setVisibility(View.GONE);

        // A new listener is created per bind so it carries the book currently shown in this row,
        // not the one it held before recycling.
        holder.itemView.setOnClickListener(new BookHeaderClickListener(5, this, book));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void updateData(List<Book> newData) {
        this.data = newData != null ? newData : new ArrayList<>();
        notifyDataSetChanged();
    }
}
