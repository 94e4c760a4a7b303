package unnamed;

import android.graphics.RectF;

import com.valmera.core.BookMark;

/**
 * A bookmark drawn on a page, with the area its icon covers.
 */
public final class BookMarkRect {
    public final BookMark bookMark;
    public final RectF rect;

    public BookMarkRect(BookMark bookMark, RectF rect) {
        this.bookMark = bookMark;
        this.rect = rect;
    }
}
