/*
 * Sets the offsets for each grid cell so the gaps between columns are equal and every column loses
 * the same total width. Optionally, spacing is added on the outer edges too.
 */
package com.valmera.evolvereader.ui.reader.font;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 字体选择器的网格间距装饰器
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;
    
    /**
     * 构造函数
     * @param spanCount 列数
     * @param spacing 间距（像素）
     * @param includeEdge 是否包含边缘间距
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, 
                              @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // The row and column are worked out from the position alone, which assumes each item fills
        // exactly one span.
        int column = position % spanCount; // item column
        
        if (includeEdge) {
            // 包含边缘间距
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            
            // Only the first row gets a top offset. For later rows, the bottom offset of the row
            // above supplies the gap.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // 不包含边缘间距
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            
            // Without edges, rows after the first get a top offset and no cell gets a bottom
            // offset, so nothing is added below the last row.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
