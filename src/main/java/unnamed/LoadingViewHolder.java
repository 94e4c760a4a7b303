package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Tag of the bookshelf's footer cell. BookshelfAdapter fills the fields after inflating.
 */
public final class LoadingViewHolder {
    public ProgressBar progressBar;
    public TextView loadingText;
}
