/*
 * Saves a query string and an integer position alongside the superclass view state. The parcel
 * constructor must read in the order writeToParcel writes: superclass data first, then query, then
 * position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SearchSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SearchSavedState> CREATOR = new SavedStateCreator(8);
    public String query;
    public int position;

    public SearchSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.query = parcel.readString();
        this.position = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.query);
        parcel.writeInt(this.position);
    }

    /**
     * Used when saving state. Until the caller assigns them, query stays null and position stays
     * 0.
     */
    public SearchSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
