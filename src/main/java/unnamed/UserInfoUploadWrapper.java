/*
 * The two constructor fields serve three unrelated callbacks. The upload callback stamps each bean
 * in the second list with the current time and passes it, with the first object, to r.a. For zip
 * extra fields, it tries the entry's extraFieldFactory and otherwise delegates to the second
 * behaviour. For view types, it records the wrapper under a global type and removes it again on
 * dispose.
 */
package unnamed;

import android.util.SparseArray;

import androidx.recyclerview.widget.NestedAdapterWrapper;
import androidx.recyclerview.widget.ViewTypeStorage$SharedIdRangeViewTypeStorage;
import androidx.recyclerview.widget.ViewTypeStorage$ViewTypeLookup;

import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.proguard.ah;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.r;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ExtraFieldParsingBehavior;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

/**
 * Shared callback for several unrelated interfaces; what the two fields hold depends on
 * which interface method is called.
 */
public final class UserInfoUploadWrapper implements ViewTypeStorage$ViewTypeLookup, ExtraFieldParsingBehavior, ah {
    public final Object first;
    public final Object second;

    public UserInfoUploadWrapper(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.tencent.bugly.proguard.ah
    public final void a(boolean z, String str) {
        // Nothing happens on a failed upload. The message argument is not used.
        if (z) {
            al.c("[UserInfo] Successfully uploaded user info.");
            long currentTimeMillis = System.currentTimeMillis();
            for (UserInfoBean userInfoBean : (List<UserInfoBean>) this.second) {
                // One timestamp is taken before the loop, so every bean in a batch gets the same
                // value.
                userInfoBean.f = currentTimeMillis;
                r.a((r) this.first, userInfoBean, true);
            }
        }
    }

    @Override
    public final ZipExtraField createExtraField(ZipShort zipShort) throws IllegalAccessException,
            InstantiationException, ZipException {
        ZipExtraField zipExtraField = (ZipExtraField) ((ZipArchiveEntry) this.first).extraFieldFactory.apply(zipShort);
        // Falls back to the delegate only when the factory returns null for this header id.
        if (zipExtraField == null) {
            return ((ExtraFieldParsingBehavior) this.second).createExtraField(zipShort);
        }
        return zipExtraField;
    }

    @Override
    public final void dispose() {
        ViewTypeStorage$SharedIdRangeViewTypeStorage sharedIdRangeViewTypeStorage = (ViewTypeStorage$SharedIdRangeViewTypeStorage) this.first;
        NestedAdapterWrapper wrapper = (NestedAdapterWrapper) this.second;
        SparseArray<List<NestedAdapterWrapper>> sparseArray = sharedIdRangeViewTypeStorage.mGlobalTypeToWrapper;
        // Runs from the end so that removeAt does not shift entries that have not been visited
        // yet.
        for (int size = sparseArray.size() - 1; size >= 0; size--) {
            List<NestedAdapterWrapper> valueAt = sparseArray.valueAt(size);
            // A type's entry is dropped only when this wrapper was in its list and the list is now
            // empty. Lists still used by other wrappers stay.
            if (valueAt.remove(wrapper) && valueAt.isEmpty()) {
                sparseArray.removeAt(size);
            }
        }
    }

    @Override
    public final ZipExtraField fill(ZipExtraField zipExtraField, byte[] bArr, int i, int i2, boolean z) throws ZipException {
        return ((ExtraFieldParsingBehavior) this.second).fill(zipExtraField, bArr, i, i2, z);
    }

    @Override
    public final int globalToLocal(int i) {
        // The lookup maps local and global types one-to-one, so no translation is needed.
        return i;
    }

    @Override
    public final int localToGlobal(int i) {
        NestedAdapterWrapper wrapper = (NestedAdapterWrapper) this.second;
        SparseArray<List<NestedAdapterWrapper>> sparseArray = ((ViewTypeStorage$SharedIdRangeViewTypeStorage) this.first).mGlobalTypeToWrapper;
        // A view type seen for the first time gets a new list under that global id.
        List<NestedAdapterWrapper> list = sparseArray.get(i);
        if (list == null) {
            list = new ArrayList<>();
            sparseArray.put(i, list);
        }
        // The contains check keeps the wrapper from being added twice when the same type is
        // registered again.
        if (!list.contains(wrapper)) {
            list.add(wrapper);
        }
        return i;
    }

    @Override
    public final ZipExtraField onUnparseableExtraField(byte[] bArr, int i, int i2, boolean z, int i3) throws ZipException {
        return ((ExtraFieldParsingBehavior) this.second).onUnparseableExtraField(bArr, i, i2, z, i3);
    }
}
