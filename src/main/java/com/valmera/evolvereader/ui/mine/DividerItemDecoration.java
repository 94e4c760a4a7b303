/*
 * Draws a one-pixel light-gray line under every list row except the last. getItemOffsets reserves
 * that pixel below each such row, and onDraw then paints a rectangle into the reserved gap. Both
 * methods must use the same dividerHeight and the same last-row test, or the line would overlap
 * the next row or leave an empty gap.
 */
package com.valmera.evolvereader.ui.mine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One fill paint is reused for every divider drawn.
     */
    public final Paint dividerPaint;
    public final int dividerHeight;

    public DividerItemDecoration() {
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#EEEEEE"));
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerHeight = 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                              @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // With 4 items, positions 0 to 2 get the extra bottom space and position 3 does not.
        if (position < itemCount - 1) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                      @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int itemCount = parent.getAdapter().getItemCount();

            if (position < itemCount - 1) {
                // The divider spans the parent's width inside its horizontal padding and starts at
                // the child's bottom edge, inside the gap reserved by getItemOffsets.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int top = child.getBottom();
                int bottom = top + dividerHeight;

                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
