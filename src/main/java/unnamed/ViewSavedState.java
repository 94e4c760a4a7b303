/*
 * Saved view state that stores a scale and a position after the superclass state, and reads them
 * back from a Parcel in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class ViewSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new SavedStateCreator(3);
    public float scale;
    public int position;

    public ViewSavedState(Parcel parcel) {
        super(parcel.readParcelable(ViewSavedState.class.getClassLoader()));
        // Reads must follow the order used by writeToParcel: super state, then float scale, then
        // int position.
        this.scale = parcel.readFloat();
        this.position = parcel.readInt();
    }

    /**
     * Built from a super state alone, scale and position start at 0 until they are set.
     */
    public ViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override // android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.scale);
        parcel.writeInt(this.position);
    }
}
