/*
 * Applies edited text according to mode. Modes 0 and 1 parse the field into the primary or
 * secondary value of the target's TimeInputModel. Any other mode calls b().a() on the target after
 * each edit, and mode 2 also calls b().b() before it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;

import com.google.android.material.internal.TextWatcherAdapter;

public final class TimeFieldTextWatcher extends TextWatcherAdapter {

    public final int mode;
    public final Object target;

    public TimeFieldTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                TimeInputModel timeModel = ((com.google.android.material.timepicker.g_2) this.target).b;
                try {
                    // Empty text counts as 0. Text that is not a decimal int, such as "1a" or
                    // "99999999999" (beyond int range), leaves the value unchanged because the
                    // NumberFormatException is swallowed.
                    if (TextUtils.isEmpty(editable)) {
                        timeModel.setPrimaryValue(0);
                        return;
                    } else {
                        timeModel.setPrimaryValue(Integer.parseInt(editable.toString()));
                        return;
                    }
                } catch (NumberFormatException ignored) {
                    return;
                }
            case 1:
                TimeInputModel timeModel2 = ((com.google.android.material.timepicker.g_2) this.target).b;
                try {
                    if (TextUtils.isEmpty(editable)) {
                        timeModel2.setSecondaryValue(0);
                        return;
                    } else {
                        timeModel2.setSecondaryValue(Integer.parseInt(editable.toString()));
                        return;
                    }
                } catch (NumberFormatException ignored) {
                    return;
                }
            // Every mode except 0 and 1 reaches this branch, so the target must then be of the
            // textfield type, while beforeTextChanged casts it only for mode 2.
            default:
                ((com.google.android.material.textfield.b_2) this.target).b().a();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.mode) {
            case 2:
                ((com.google.android.material.textfield.b_2) this.target).b().b();
                return;
            default:
                super.beforeTextChanged(charSequence, start, count, after);
                return;
        }
    }
}
