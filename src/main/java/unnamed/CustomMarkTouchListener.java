/*
 * Registered on the note list as an item touch listener, it looks only at finger-down events and
 * reads the adapter's openedPosition to decide whether CustomMarkView must close its swiped rows;
 * it never takes over the gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.ui.reader.note.CustomMarkView;

/**
 * A touch that starts outside the swiped-open row of the note list closes that row. The touch
 * itself goes on to the list.
 */
public final class CustomMarkTouchListener implements RecyclerView.OnItemTouchListener {
    public final CustomMarkView customMarkView;

    public CustomMarkTouchListener(CustomMarkView customMarkView) {
        this.customMarkView = customMarkView;
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        // Only ACTION_DOWN is checked, so a drag that starts on the open row keeps it open. With
        // no adapter, or NO_POSITION, nothing is open.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && customMarkView.adapter != null
                && customMarkView.adapter.openedPosition != RecyclerView.NO_POSITION) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // A touch on empty space yields NO_POSITION, which differs from any open row's
            // position, so it closes the row too.
            int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
            if (position != customMarkView.adapter.openedPosition) {
                customMarkView.closeAllSwipes();
            }
        }
        return false;
    }

    @Override
    public final void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
