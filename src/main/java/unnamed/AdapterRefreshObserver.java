/*
 * Makes an adapter redraw in full whenever an observed LiveData value changes. The payload is cast
 * but never read. The mode fixed at construction only picks the cast: a Map for modes 0 to 2, and
 * a Set for any other mode.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceAdapter;

import java.util.Map;
import java.util.Set;

public final class AdapterRefreshObserver implements Observer {
    public final int mode;
    public final OpdsBookSourceAdapter adapter;

    public AdapterRefreshObserver(OpdsBookSourceAdapter adapter, int i) {
        this.mode = i;
        this.adapter = adapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A payload of a different type than the mode expects makes the cast throw
        // ClassCastException before the adapter is notified.
        switch (this.mode) {
            case 0:
                Map map = (Map) obj;
                int i = OpdsBookSourceAdapter.DOWNLOAD_STATE_NONE;
                // notifyDataSetChanged rebinds every row rather than one item, so the new value is
                // picked up without knowing which entries changed.
                this.adapter.notifyDataSetChanged();
                return;
            case 1:
                Map map2 = (Map) obj;
                int i2 = OpdsBookSourceAdapter.DOWNLOAD_STATE_NONE;
                this.adapter.notifyDataSetChanged();
                return;
            case 2:
                Map map3 = (Map) obj;
                int i3 = OpdsBookSourceAdapter.DOWNLOAD_STATE_NONE;
                this.adapter.notifyDataSetChanged();
                return;
            // Any mode outside 0 to 2, including negative ones, lands here and expects a Set.
            default:
                Set set = (Set) obj;
                int i4 = OpdsBookSourceAdapter.DOWNLOAD_STATE_NONE;
                this.adapter.notifyDataSetChanged();
                return;
        }
    }
}
