/*
 * Watches touches on the bookmark list before they reach its rows, and closes the open swipe when
 * a new touch lands on another row.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkView;

/**
 * A touch that starts outside the row whose delete button is open closes that row. The touch
 * itself goes on to the list.
 */
public final class BookMarkTouchListener implements RecyclerView.OnItemTouchListener {
    public final BookMarkView bookMarkView;

    public BookMarkTouchListener(BookMarkView bookMarkView) {
        this.bookMarkView = bookMarkView;
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        // Only the first finger down is checked, and only while the adapter exists and has a row
        // open.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && bookMarkView.adapter != null
                && bookMarkView.adapter.openedHolder != null) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // findChildViewUnder returns null over empty space, which never equals the open row,
            // so a touch below the last row also closes it.
            if (child != bookMarkView.adapter.openedHolder.itemView) {
                bookMarkView.closeAllSwipes();
            }
        }
        // Returning false never claims the gesture, so onTouchEvent below is not called for it.
        return false;
    }

    @Override
    public final void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
