/*
 * Click handler for one cell of a MaterialCalendar selector: it builds a CalendarMonth from the
 * captured position and the month the calendar currently holds, keeps it within the calendar
 * constraints, and hands it to the calendar. It then sends an accessibility event from the
 * calendar's frame view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarDayClickListener implements View.OnClickListener {
    public final CalendarHolder owner;
    public final int position;

    public CalendarDayClickListener(CalendarHolder calendarHolder, int position) {
        this.owner = calendarHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MaterialCalendar materialCalendar = this.owner.calendar;
        int month = materialCalendar.l0.month;
        // The position is combined with the current month, so only the part the position supplies
        // changes.
        CalendarMonth target = CalendarMonth.create(this.position, month);
        CalendarConstraints calendarConstraints = materialCalendar.j0;
        CalendarMonth end = calendarConstraints.b;
        CalendarMonth start = calendarConstraints.a;
        // Clamp the chosen month into the allowed range
        if (target.compareTo(start) < 0) {
            target = start;
        } else if (target.compareTo(end) > 0) {
            target = end;
        }
        materialCalendar.l(target);
        materialCalendar.m(1);
        View frame = materialCalendar.u0;
        // The view can be null, in which case no accessibility event is sent.
        if (frame != null) {
            frame.sendAccessibilityEvent(8);
        }
    }
}
