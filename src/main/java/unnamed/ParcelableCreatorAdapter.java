/*
 * Adapts ParcelableCompatCreatorCallbacks to Android's Parcelable.ClassLoaderCreator so the
 * callbacks can serve as a parcel creator; all three methods delegate to them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

public final class ParcelableCreatorAdapter implements Parcelable.ClassLoaderCreator {
    public final ParcelableCompatCreatorCallbacks callbacks;

    public ParcelableCreatorAdapter(ParcelableCompatCreatorCallbacks parcelableCompatCreatorCallbacks) {
        this.callbacks = parcelableCompatCreatorCallbacks;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Called without a loader, so null is passed as the ClassLoader.
        return this.callbacks.createFromParcel(parcel, null);
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return this.callbacks.createFromParcel(parcel, classLoader);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return this.callbacks.newArray(i);
    }
}
