/*
 * Forwards a date-picker change to an optional wrapped listener and then notifies up to three
 * inverse-binding listeners, so that bound year, month and day values can be read back. Every
 * field is public and may be null, and a null one is skipped. The wrapped listener always runs
 * first, followed by year, month and day.
 */
package unnamed;

import android.widget.DatePicker;

import androidx.databinding.InverseBindingListener;

public final class DateChangedListenerFanout implements DatePicker.OnDateChangedListener {
    public DatePicker.OnDateChangedListener wrappedListener;
    public InverseBindingListener yearInverseBindingListener;
    public InverseBindingListener monthInverseBindingListener = null;
    public InverseBindingListener dayInverseBindingListener = null;

    @Override // android.widget.DatePicker.OnDateChangedListener
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Each field is read once into a local, so reassigning it between the null check and the
        // call cannot cause a NullPointerException.
        DatePicker.OnDateChangedListener onDateChangedListener = this.wrappedListener;
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(datePicker, year, monthOfYear, dayOfMonth);
        }
        InverseBindingListener yearListener = this.yearInverseBindingListener;
        if (yearListener != null) {
            yearListener.onChange();
        }
        InverseBindingListener monthListener = this.monthInverseBindingListener;
        if (monthListener != null) {
            monthListener.onChange();
        }
        InverseBindingListener dayListener = this.dayInverseBindingListener;
        if (dayListener != null) {
            dayListener.onChange();
        }
    }
}
