package unnamed;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.ui.booksource.opds.OpdsNavigationAdapter;

/**
 * Redraws OpdsNavigationAdapter and its preview grids when downloaded files (kind 0), download
 * status (1), progress (2) or the shelved book ids (3) change.
 */
public final class NavigationStateObserver implements Observer<Object> {
    public final OpdsNavigationAdapter adapter;
    public final int kind;

    public NavigationStateObserver(OpdsNavigationAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        adapter.notifyDataSetChanged();
        adapter.notifyChildAdapters();
    }
}
