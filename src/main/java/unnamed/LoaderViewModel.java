/*
 * Holds loader records in an int-keyed sparse array and tears them all down when the ViewModel is
 * cleared.
 */
package unnamed;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.ViewModel;
import androidx.loader.app.LoaderManagerImpl;

public class LoaderViewModel extends ViewModel {
    public static final ViewModelFactory VIEW_MODEL_FACTORY = new ViewModelFactory();
    public boolean started = false;
    public final SparseArrayCompat loaders = new SparseArrayCompat();

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        super.onCleared();
        SparseArrayCompat sparseArrayCompat = this.loaders;
        int size = sparseArrayCompat.size();
        // Every record is destroyed with true before the array is emptied, so no record stays
        // reachable after clearing.
        for (int i = 0; i < size; i++) {
            ((LoaderManagerImpl.LoaderInfo) sparseArrayCompat.valueAt(i)).destroy(true);
        }
        sparseArrayCompat.clear();
    }
}
