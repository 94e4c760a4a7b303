package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.widget.GridView;

import com.valmera.evolvereader.R;

/**
 * Column layout of the preview grids of OPDS navigation sections: book covers or navigation
 * cards, as many as fit in one row of the screen width.
 */
public final class GridViewHelper {

    public static int getSpanCount(Context context, boolean books) {
        Resources resources = context.getResources();
        int columnWidth = resources.getDimensionPixelSize(books
                ? R.dimen.opds_preview_book_column_width
                : R.dimen.opds_preview_navigation_column_width);
        int spacing = resources.getDimensionPixelSize(R.dimen.opds_preview_grid_horizontal_spacing);
        int width = resources.getDisplayMetrics().widthPixels
                - 2 * resources.getDimensionPixelSize(R.dimen.opds_navigation_section_horizontal_margin);
        // n columns need n * columnWidth + (n - 1) * spacing pixels.
        return Math.max(1, (width + spacing) / (columnWidth + spacing));
    }

    public static void configureGrid(GridView gridView, boolean books) {
        Resources resources = gridView.getResources();
        gridView.setColumnWidth(resources.getDimensionPixelSize(books
                ? R.dimen.opds_preview_book_column_width
                : R.dimen.opds_preview_navigation_column_width));
        gridView.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.opds_preview_grid_horizontal_spacing));
        gridView.setNumColumns(getSpanCount(gridView.getContext(), books));
    }
}
