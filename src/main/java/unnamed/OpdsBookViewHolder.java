/*
 * Looks up every view of an OPDS book row once, when the holder is built. Later binds then read
 * these fields and need no further id searches through the row. The fields cover the title, the
 * cover and its fallback, the selection box, and the download buttons with their progress views.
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
 * Tag of a view_opds_book_source_item row of OpdsBookSourceAdapter. downloadView and
 * addToShelfView are the download and add-to-shelf buttons again, under the names
 * BookSourceClickListener reads.
 */
public final class OpdsBookViewHolder {
    public final TextView titleText;
    public final ImageView coverImage;
    public final BookCoverFallbackView coverFallback;
    public final CheckBox checkBox;
    public final View actionContainer;
    public final ImageButton downloadButton;
    public final View progressLayout;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final ImageButton addToShelfButton;
    public final View downloadView;
    public final View addToShelfView;

    /**
     * Each lookup yields null if the row's layout has no view with that id, and that null stays in
     * the final field for the holder's life.
     */
    public OpdsBookViewHolder(View itemView) {
        titleText = itemView.findViewById(R.id.id_book_title);
        coverImage = itemView.findViewById(R.id.id_book_cover);
        coverFallback = itemView.findViewById(R.id.fallback_book_cover);
        checkBox = itemView.findViewById(R.id.check_box_select);
        actionContainer = itemView.findViewById(R.id.download_state_container);
        downloadButton = itemView.findViewById(R.id.download_button);
        progressLayout = itemView.findViewById(R.id.progress_container);
        progressBar = itemView.findViewById(R.id.download_progress_circular);
        progressText = itemView.findViewById(R.id.progress_text);
        addToShelfButton = itemView.findViewById(R.id.add_to_shelf_button);
        // These hold the same button objects again under the wider View type. No second lookup is
        // made, so changing either button's id changes both fields.
        downloadView = downloadButton;
        addToShelfView = addToShelfButton;
    }
}
