package unnamed;

import android.view.View;

/**
 * Tag of the bookshelf's add-button cell. BookshelfAdapter fills the field after inflating.
 */
public final class AddButtonHolder {
    public View addButton;
}
