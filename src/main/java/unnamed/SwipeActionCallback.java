/*
 * Item-touch callback that lets note rows in a RecyclerView be swiped left to reveal a delete
 * layout. Only SwipeNoteViewHolder and UserNoteViewHolder rows can swipe. During a swipe, the card
 * content is translated by hand, clamped at 80dp to the left, and the delete layout shows once the
 * offset passes 40dp. A completed swipe asks the view's adapter to open that item. On release, any
 * row not marked swiped is reset. Dragging is disabled.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.ui.reader.note.CustomMarkView;
import com.valmera.evolvereader.ui.reader.note.SwipeNoteViewHolder;
import com.valmera.evolvereader.ui.reader.note.UserNoteViewHolder;
import com.valmera.evolvereader.utils.DeviceUtil;

public final class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    public final CustomMarkView customMarkView;

    public SwipeActionCallback(CustomMarkView customMarkView) {
        // 0 drag directions, and swipe direction 4, which is ItemTouchHelper.LEFT.
        super(0, 4);
        this.customMarkView = customMarkView;
    }

    public final void applySwipeTranslation(View view, View actionView, float f) {
        view.setTranslationX(f);
        // The action view becomes VISIBLE (0) only beyond 40dp to the left; otherwise it is GONE
        // (8).
        if (f < (-DeviceUtil.dpToPx(this.customMarkView.getContext(), 40.0f))) {
            actionView.setVisibility(0);
        } else {
            actionView.setVisibility(8);
        }
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof SwipeNoteViewHolder) {
            SwipeNoteViewHolder swipeNoteViewHolder = (SwipeNoteViewHolder) viewHolder;
            // A row marked swiped keeps its open offset. Only unswiped rows snap back and hide the
            // delete layout.
            if (!swipeNoteViewHolder.swiped) {
                View view = swipeNoteViewHolder.cardContent;
                swipeNoteViewHolder.deleteLayout.setVisibility(8);
                view.setTranslationX(0.0f);
                return;
            }
            return;
        }
        if (viewHolder instanceof UserNoteViewHolder) {
            UserNoteViewHolder userNoteViewHolder = (UserNoteViewHolder) viewHolder;
            if (userNoteViewHolder.swiped) {
                return;
            }
            View view = userNoteViewHolder.cardContent;
            userNoteViewHolder.deleteLayout.setVisibility(8);
            view.setTranslationX(0.0f);
        }
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Other holder types return 0 here, so they cannot be swiped.
        if ((viewHolder instanceof SwipeNoteViewHolder) || (viewHolder instanceof UserNoteViewHolder)) {
            return 4;
        }
        return 0;
    }

    @Override
    public final float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A row must move 30% of its width before the swipe counts.
        return 0.3f;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float dY, int i, boolean z) {
        // State 1 is ACTION_STATE_SWIPE. Other states and other holder types fall through to the
        // default drawing below.
        if (i == 1 && ((viewHolder instanceof SwipeNoteViewHolder) || (viewHolder instanceof UserNoteViewHolder))) {
            float density = this.customMarkView.getResources().getDisplayMetrics().density;
            // Limit the swipe to 80dp to the left.
            float translation = (-80.0f) * density;
            // Example: at density 3 the limit is -240, so f = -300 becomes -240 while f = -100
            // stays -100.
            if (f >= translation) {
                translation = f;
            }
            if (viewHolder instanceof SwipeNoteViewHolder) {
                SwipeNoteViewHolder swipeNoteViewHolder = (SwipeNoteViewHolder) viewHolder;
                applySwipeTranslation(swipeNoteViewHolder.cardContent, swipeNoteViewHolder.deleteLayout, translation);
                // Returning here without calling super stops the default item-view translation.
                // Only the card content moves, and the delete layout stays in place.
                return;
            } else {
                if (viewHolder instanceof UserNoteViewHolder) {
                    UserNoteViewHolder userNoteViewHolder = (UserNoteViewHolder) viewHolder;
                    applySwipeTranslation(userNoteViewHolder.cardContent, userNoteViewHolder.deleteLayout, translation);
                    return;
                }
                return;
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, f, dY, i, z);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int adapterPosition = viewHolder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION; in that case no item is opened.
        if (adapterPosition != -1) {
            this.customMarkView.adapter.openSwipeItem(adapterPosition);
        }
    }
}
