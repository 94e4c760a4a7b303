/*
 * Keeps a left swipe on a bookmark item row from sliding the row off screen, capping it at a fixed
 * reveal distance and showing the row's delete layout once the drag goes far enough. During a
 * swipe, onChildDraw moves the card and icon itself instead of using ItemTouchHelper's default
 * drawing. When the swipe passes the threshold, onSwiped hands the position to the adapter's
 * openSwipeItem. clearView then resets any row the adapter has not flagged as isSwiped. Dragging
 * to reorder is disabled.
 */
package com.valmera.evolvereader.ui.reader.catalog.bookmark;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valmera.evolvereader.utils.DeviceUtil;

public final class BookMarkSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final BookMarkView bookMarkView;

    public BookMarkSwipeCallback(BookMarkView bookMarkView) {
        // No drag directions are given, so items cannot be reordered, and LEFT is the only swipe
        // direction.
        super(0, ItemTouchHelper.LEFT);
        this.bookMarkView = bookMarkView;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof BookMarkGroupAdapter.ItemViewHolder) {
            BookMarkGroupAdapter.ItemViewHolder itemVH = (BookMarkGroupAdapter.ItemViewHolder) viewHolder;
            // 如果没有被 adapter 精确打开 (不是 isSwiped 状态)，就强制重置视图
            if (!itemVH.isSwiped) {
                itemVH.layoutDelete.setVisibility(View.GONE);
                itemVH.cardContent.setTranslationX(0f);
                itemVH.icon.setTranslationX(0f);
            }
        }
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only item rows can be swiped; any other holder type returns 0, which gives it no swipe
        // direction.
        if (viewHolder instanceof BookMarkGroupAdapter.ItemViewHolder) {
            return ItemTouchHelper.LEFT;
        }
        return 0;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder instanceof BookMarkGroupAdapter.ItemViewHolder) {
            // The reveal is capped at 80dp. At density 2.0 the cap is -160px, so a drag of dX =
            // -300 is clamped to -160.
            final float maxSwipeDistance = -80f * bookMarkView.getResources().getDisplayMetrics().density;
            if (dX < maxSwipeDistance) {
                dX = maxSwipeDistance;
            }

            BookMarkGroupAdapter.ItemViewHolder itemVH = (BookMarkGroupAdapter.ItemViewHolder) viewHolder;
            itemVH.cardContent.setTranslationX(dX);
            itemVH.icon.setTranslationX(dX);

            // The delete layout appears past 40dp, which is half the 80dp cap, and hides again if
            // the drag comes back.
            final float deleteTrigger = -DeviceUtil.dpToPx(bookMarkView.getContext(), 40f);
            if (dX < deleteTrigger) {
                itemVH.layoutDelete.setVisibility(View.VISIBLE);
            } else {
                itemVH.layoutDelete.setVisibility(View.GONE);
            }
        } else {
            // Other action states, and holders that are not item rows, fall back to the default
            // drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // onSwiped fires once the row moves 30% of its width, about 0.3 of the item width.
        return 0.3f;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is NO_POSITION when the holder is no longer bound to an adapter item. In
        // that case the open request is skipped.
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            bookMarkView.adapter.openSwipeItem(position);
        }
    }
}
