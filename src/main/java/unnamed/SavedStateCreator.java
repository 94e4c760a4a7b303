/*
 * One Parcelable creator that serves many saved-state classes, chosen by kind. For a given kind,
 * createFromParcel builds one class and newArray makes an array of that same class, so the kind
 * given to the constructor must match the class being restored. The two createFromParcel overloads
 * mirror each other: the class-loader version passes its loader where the other passes null. Kind
 * 0 returns the shared empty AbsSavedState, kinds 1 through 11 call each class's parcel
 * constructor, and any other kind builds a PagerSavedState, reading its fields by hand below API
 * 24.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Values 0 through 11 select the classes in the switches, and every other value, negatives
     * included, means PagerSavedState.
     */
    public final int kind;

    public SavedStateCreator(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Parcelable readParcelable;
        PagerSavedState savedState;
        switch (this.kind) {
            case 0:
                // A null loader makes readParcelable use the default class loader. Kind 0 expects
                // a null super state, which maps to the shared EMPTY_STATE; any other value goes
                // to Errors.fail, and null is returned if that call returns.
                readParcelable = parcel.readParcelable(null);
                if (readParcelable == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                Errors.fail("superState must be null");
                return null;
            case 1:
                return new BottomSheetSavedState(parcel, null);
            case 2:
                return new ButtonSavedState(parcel, null);
            case 3:
                return new ExtendableSavedState(parcel, null);
            case 4:
                return new CheckableSavedState(parcel, null);
            case 5:
                return new NavigationSavedState(parcel, null);
            case 6:
                return new ParcelableSparseArray(parcel, null);
            case 7:
                return new SearchBarSavedState(parcel, null);
            case 8:
                return new SearchSavedState(parcel, null);
            case 9:
                return new SideSheetSavedState(parcel, null);
            case 10:
                return new SliderSavedState(parcel);
            case 11:
                return new TextInputSavedState(parcel, null);
            default:
                // API 24 and later use the two-argument constructor. Older releases use the
                // one-argument constructor and then read viewId, position and childState in that
                // order, which must match the order in which they were written.
                if (Build.VERSION.SDK_INT >= 24) {
                    savedState = new PagerSavedState(parcel, null);
                } else {
                    PagerSavedState legacyState = new PagerSavedState(parcel);
                    legacyState.viewId = parcel.readInt();
                    legacyState.position = parcel.readInt();
                    legacyState.childState = parcel.readParcelable(null);
                    savedState = legacyState;
                }
                return savedState;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                // Each kind's array element type matches the class that createFromParcel builds
                // for that kind. For example, with kind 6, newArray(3) returns a
                // ParcelableSparseArray[3] holding three nulls.
                return new AbsSavedState[i];
            case 1:
                return new BottomSheetSavedState[i];
            case 2:
                return new ButtonSavedState[i];
            case 3:
                return new ExtendableSavedState[i];
            case 4:
                return new CheckableSavedState[i];
            case 5:
                return new NavigationSavedState[i];
            case 6:
                return new ParcelableSparseArray[i];
            case 7:
                return new SearchBarSavedState[i];
            case 8:
                return new SearchSavedState[i];
            case 9:
                return new SideSheetSavedState[i];
            case 10:
                return new SliderSavedState[i];
            case 11:
                return new TextInputSavedState[i];
            default:
                return new PagerSavedState[i];
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable;
        PagerSavedState savedState;
        switch (this.kind) {
            case 0:
                // The same null check as the loader-less overload, but the super state is read
                // with the caller's loader.
                readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                Errors.fail("superState must be null");
                return null;
            case 1:
                return new BottomSheetSavedState(parcel, classLoader);
            case 2:
                return new ButtonSavedState(parcel, classLoader);
            case 3:
                return new ExtendableSavedState(parcel, classLoader);
            case 4:
                return new CheckableSavedState(parcel, classLoader);
            case 5:
                return new NavigationSavedState(parcel, classLoader);
            case 6:
                return new ParcelableSparseArray(parcel, classLoader);
            case 7:
                return new SearchBarSavedState(parcel, classLoader);
            case 8:
                return new SearchSavedState(parcel, classLoader);
            case 9:
                return new SideSheetSavedState(parcel, classLoader);
            case 10:
                // SliderSavedState takes only the parcel, so kind 10 ignores the supplied class
                // loader.
                return new SliderSavedState(parcel);
            case 11:
                return new TextInputSavedState(parcel, classLoader);
            default:
                if (Build.VERSION.SDK_INT >= 24) {
                    savedState = new PagerSavedState(parcel, classLoader);
                } else {
                    // The same legacy path as above, except that childState is read through the
                    // supplied loader.
                    PagerSavedState legacyState = new PagerSavedState(parcel);
                    legacyState.viewId = parcel.readInt();
                    legacyState.position = parcel.readInt();
                    legacyState.childState = parcel.readParcelable(classLoader);
                    savedState = legacyState;
                }
                return savedState;
        }
    }
}
