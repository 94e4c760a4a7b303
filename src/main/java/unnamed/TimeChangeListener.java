/*
 * Fans one TimePicker change out to an optional user listener, then to the hour and minute
 * inverse-binding listeners so data binding can read both values back; each may be null and is
 * then skipped.
 */
package unnamed;

import android.widget.TimePicker;

import androidx.databinding.InverseBindingListener;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final TimePicker.OnTimeChangedListener timeListener;
    public final InverseBindingListener hourBinding;
    public final InverseBindingListener minuteBinding;

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (timeListener != null) {
            timeListener.onTimeChanged(view, hourOfDay, minute);
        }
        if (hourBinding != null) {
            hourBinding.onChange();
        }
        if (minuteBinding != null) {
            minuteBinding.onChange();
        }
    }
}
