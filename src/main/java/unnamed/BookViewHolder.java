/*
 * Caches a book cell's child views so that binding does not look them up again. The no-argument
 * constructor leaves every field null for the adapter to set. The one-argument constructor fills
 * only the second group of fields from the inflated item view. Each adapter reads only the group
 * it filled.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

/**
 * Tag of a book cell. BookshelfAdapter builds it empty and fills cover, fallback, title and
 * checkBox itself. OpdsBookListAdapter passes the inflated view_opds_book_source_item, whose views
 * are looked up here once.
 */
public final class BookViewHolder {
    /**
     * Set by the adapter after it builds the empty holder; the one-argument constructor never
     * touches these.
     */
    public ImageView cover;
    public BookCoverFallbackView fallback;
    public TextView title;
    public CheckBox checkBox;

    /**
     * Filled only by the one-argument constructor; they stay null on a holder built with no
     * argument.
     */
    public TextView titleText;
    public ImageView coverImage;
    public BookCoverFallbackView coverFallback;
    public CheckBox selectCheckBox;
    public View clickArea;
    public ImageButton actionButton;
    public View progressContainer;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageButton addToShelfButton;

    public BookViewHolder() {
    }

    /**
     * findViewById returns null for an id that is not in itemView, so a layout without one of
     * these views leaves that field null.
     */
    public BookViewHolder(View itemView) {
        titleText = itemView.findViewById(R.id.id_book_title);
        coverImage = itemView.findViewById(R.id.id_book_cover);
        coverFallback = itemView.findViewById(R.id.fallback_book_cover);
        selectCheckBox = itemView.findViewById(R.id.check_box_select);
        clickArea = itemView.findViewById(R.id.download_state_container);
        actionButton = itemView.findViewById(R.id.download_button);
        progressContainer = itemView.findViewById(R.id.progress_container);
        progressBar = itemView.findViewById(R.id.download_progress_circular);
        progressText = itemView.findViewById(R.id.progress_text);
        addToShelfButton = itemView.findViewById(R.id.add_to_shelf_button);
    }
}
