/*
 * Click listener whose mode is fixed by the constructor used: 0 for the no-argument form, 1 for
 * the SearchActivity form. In mode 0, onClick returns without doing anything.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.search.SearchActivity;

public final class SearchClickListener implements View.OnClickListener{
    public final int mode;

    public SearchClickListener(){
        mode = 0;
    }

    private final void ignoreClick(View v) {}

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                return;
            default: {
                throw null;
            }
        }
    }

    /**
     * The activity argument only selects mode 1 and is not stored.
     */
    public SearchClickListener(SearchActivity activity) {
        mode = 1;
    }
}
