/*
 * Paints the highlight behind selected date ranges in a grid-based calendar list. For each
 * complete range it turns both ends into adapter positions, walks every grid row between them, and
 * draws one rectangle per visible row. The rectangle starts and ends mid-cell on the first and
 * last rows and spans the full width on the rows between. The two Calendar fields are reused for
 * every range and frame, so drawing allocates none.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;
import java.util.Collection;

public final class CalendarRangeDecoration extends RecyclerView.ItemDecoration {
    public final MaterialCalendar calendar;
    public final Calendar startCalendar;
    public final Calendar endCalendar;

    public CalendarRangeDecoration(MaterialCalendar materialCalendar) {
        this.startCalendar = CalendarUtils2.newCalendar(null);
        this.endCalendar = CalendarUtils2.newCalendar(null);
        this.calendar = materialCalendar;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws nothing unless the adapter and the layout manager have the expected types, because
        // positions and rows are computed from them.
        if ((parent.getAdapter() instanceof CalendarHolder) && (parent.getLayoutManager() instanceof GridLayoutManager)) {
            CalendarHolder calendarHolder = (CalendarHolder) parent.getAdapter();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            for (Pair pair : (Collection<Pair>) this.calendar.i0.getSelectedRanges()) {
                Object first = pair.first;
                // A range with a missing end is skipped.
                if (first != null && pair.second != null) {
                    long startMillis = (Long) first;
                    Calendar start = this.startCalendar;
                    start.setTimeInMillis(startMillis);
                    long endMillis = (Long) pair.second;
                    Calendar end = this.endCalendar;
                    end.setTimeInMillis(endMillis);
                    // Calendar field 1 is the year, so the position is the year minus the value
                    // reached through calendarHolder.calendar.j0.a.c.
                    int startPosition = start.get(1) - calendarHolder.calendar.j0.a.c;
                    int endPosition = end.get(1) - calendarHolder.calendar.j0.a.c;
                    View startView = gridLayoutManager.findViewByPosition(startPosition);
                    View endView = gridLayoutManager.findViewByPosition(endPosition);
                    // Integer division maps a position to its row: with a span count of 3,
                    // positions 4 and 8 give rows 1 and 2.
                    int startRow = startPosition / gridLayoutManager.getSpanCount();
                    int endRow = endPosition / gridLayoutManager.getSpanCount();
                    int i = startRow;
                    while (i <= endRow) {
                        View rowView = gridLayoutManager.findViewByPosition(gridLayoutManager.getSpanCount() * i);
                        // A row scrolled out of view has no first-cell view and gets no rectangle.
                        if (rowView != null) {
                            int top = rowView.getTop() + this.calendar.n0.d.a.top;
                            int bottom = rowView.getBottom() - this.calendar.n0.d.a.bottom;
                            // The range starts and ends at the centre of the first and last selected cells
                            int left = (i != startRow || startView == null) ? 0 : startView.getLeft() + (startView.getWidth() / 2);
                            // With span 3 and positions 4 to 8, row 1 runs from the middle of cell
                            // 4 to the parent's right edge, and row 2 runs from x = 0 to the
                            // middle of cell 8. An off-screen end cell falls back to the full
                            // width.
                            int right = (i != endRow || endView == null) ? parent.getWidth() : endView.getLeft() + (endView.getWidth() / 2);
                            float f = left;
                            float f2 = top;
                            float f3 = right;
                            float f4 = bottom;
                            Paint paint = this.calendar.n0.h;
                            c.drawRect(f, f2, f3, f4, paint);
                        }
                        i++;
                    }
                }
            }
        }
    }
}
