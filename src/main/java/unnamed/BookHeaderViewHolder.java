/*
 * Holds the views of one book header row so binding code can fill them without looking them up
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Book header row of BookNoteAdapter: cover (image or drawn fallback), title, author line and mark
 * count.
 */
public final class BookHeaderViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView coverView;
    public final BookCoverFallbackView coverFallbackView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView markCountView;

    public BookHeaderViewHolder(View itemView) {
        super(itemView);
        // Each view is found once here by id; a layout lacking one of these ids leaves that field
        // null, since findViewById returns null for an id it cannot find.
        coverView = itemView.findViewById(R.id.iv_book_cover);
        coverFallbackView = itemView.findViewById(R.id.fallback_book_cover);
        titleView = itemView.findViewById(R.id.tv_book_name);
        subtitleView = itemView.findViewById(R.id.tv_author);
        markCountView = itemView.findViewById(R.id.tv_mark_count);
    }
}
