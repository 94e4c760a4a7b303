/*
 * Implements three iterators in one class, selected by kind. Kind 2, built by the Calendar
 * constructor, walks a range of days one at a time, advancing the start Calendar in place and
 * returning a fresh clone per step. Kinds 0 and 1, built by the (kind, source) constructor, read
 * an RxJava NotificationLite value from the holder's value field. For these kinds hasNext loads
 * that value into current and next consumes it, turning completion into NoSuchElementException and
 * an error into a thrown exception.
 */
package unnamed;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;

import java.util.Calendar;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the days of a calendar range (kind 2), or the latest notification
 * held by a {@link NotificationCarrier} (kind 0) or a {@link NotificationBuffer} (kind 1).
 */
public final class DateRangeIterator implements Iterator {
    public final int kind;
    /**
     * the start calendar, or the notification holder
     */
    public final Object source;
    /**
     * end date of the iteration (inclusive), or the buffered notification
     */
    public Object current;

    /**
     * Constructs an iterator of <code>Calendar</code> objects, one per day.
     *
     * @param startInclusive the start date, moved back one day here
     * @param endInclusive   the end date
     */
    public DateRangeIterator(final Calendar startInclusive, final Calendar endInclusive) {
        this.kind = 2;
        this.current = endInclusive;
        this.source = startInclusive;
        // The caller's start Calendar is changed here and by each next; moving it back a day lets
        // the first next return the start date itself. Example: start day 5 and end day 7 becomes
        // 4, next yields 5, 6 and 7, and hasNext then stops because 7 is not before 7.
        startInclusive.add(Calendar.DATE, -1);
    }

    @Override
    public boolean hasNext() {
        switch (kind) {
            case 1:
                current = ((NotificationBuffer) source).value;
                return !NotificationLite.isComplete(current);
            case 0:
                current = ((NotificationCarrier) source).value;
                return !NotificationLite.isComplete(current);
            default:
                return ((Calendar) source).before((Calendar) current);
        }
    }

    @Override
    public Object next() {
        switch (kind) {
            case 0:
                return nextFromCarrier();
            case 1:
                return nextFromBuffer();
            default:
                return nextDay();
        }
    }

    private Object nextFromBuffer() {
        boolean flag;
        Object value;
        try {
            // Current is non-null only when hasNext has just loaded it; otherwise the holder is
            // read again, so next also works without a prior hasNext.
            if (current == null) {
                current = ((NotificationBuffer) this.source).value;
            }
            if (NotificationLite.isComplete(current)) {
                throw new NoSuchElementException();
            }
            flag = NotificationLite.isError(current);
            value = current;
        } finally {
            // Clearing in finally, even when NoSuchElementException is thrown, makes the next call
            // reread the holder instead of reusing a consumed value.
            current = null;
        }
        if (flag) {
            throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(value));
        } else return NotificationLite.getValue(value);
    }

    private Object nextFromCarrier() {
        boolean flag;
        Object value;
        try {
            if (current == null) {
                current = ((NotificationCarrier) this.source).value;
            }
            if (NotificationLite.isComplete(current)) {
                throw new NoSuchElementException();
            }
            flag = NotificationLite.isError(current);
            value = current;
        } finally {
            current = null;
        }
        if (flag) {
            throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(value));
        } else return NotificationLite.getValue(value);
    }

    private Object nextDay() {
        final Calendar cal = (Calendar) source;
        final Calendar cur = (Calendar) current;
        Calendar ret = null;
        // When the start has reached the end date, no day is added and Iterations.onExhausted is
        // called; null is returned if that call returns.
        if (!cal.equals(cur)) {
            cal.add(Calendar.DATE, 1);
            ret = (Calendar) cal.clone();
        } else {
            Iterations.onExhausted();
        }
        return ret;
    }

    @Override
    public void remove() {
        switch (kind) {
            case 1: throw new UnsupportedOperationException("Read only iterator");
            case 0: throw new UnsupportedOperationException("Read only iterator");
            default: throw new UnsupportedOperationException();
        }
    }

    public DateRangeIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }
}
