package unnamed;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

/**
 * Tag of a view_baidu_book_source_item row of BaiduBookSourceAdapter; the adapter fills the
 * fields when it inflates the row.
 */
public final class BaiduBookViewHolder {
    public ImageView coverImage;
    public BookCoverFallbackView fallbackCover;
    public TextView titleText;
    public CheckBox selectCheckBox;
    public FrameLayout downloadStateContainer;
    public ImageButton downloadButton;
    public RelativeLayout progressContainer;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageButton addToShelfButton;
}
