/*
 * Static helpers that cast a value to the GNSS measurements callback type, return that type's
 * class, and call its two methods, plus a factory for a new StampedLock. Each dispatch method
 * passes its argument straight to the matching callback method on the calling thread.
 */
package unnamed;

import android.location.GnssMeasurementsEvent;

import java.util.concurrent.locks.StampedLock;

public abstract class GnssCallbackHelper {
    public static GnssMeasurementsEvent.Callback asCallback(Object value) {
        return (GnssMeasurementsEvent.Callback) value;
    }

    public static Class callbackClass() {
        return GnssMeasurementsEvent.Callback.class;
    }

    public static StampedLock newStampedLock() {
        return new StampedLock();
    }

    public static void dispatchStatusChanged(GnssMeasurementsEvent.Callback callback, int status) {
        callback.onStatusChanged(status);
    }

    public static void dispatchMeasurements(GnssMeasurementsEvent.Callback callback,
            GnssMeasurementsEvent event) {
        callback.onGnssMeasurementsReceived(event);
    }
}
