/*
 * A lift-on-scroll listener that recolors the search bar's t0 fill as the app bar lifts, blending
 * h0's default color over f0.
 */
package unnamed;

import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.search.SearchBar;

public final class SearchBarColorListener extends AppBarLayout.LiftOnScrollProgressListener {
    public final SearchBar searchBar;

    public SearchBarColorListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.LiftOnScrollProgressListener
    public final void onUpdate(float f, int i, float f2) {
        ColorStateList colorStateList = this.searchBar.h0;
        // If h0 is null, the fill is left unchanged.
        if (colorStateList != null) {
            // MaterialColors.layer draws h0's default color over f0 at opacity f2. An f2 of 0
            // gives f0, and an f2 of 1 gives h0's color.
            this.searchBar.t0.setFillColor(ColorStateList.valueOf(MaterialColors.layer(this.searchBar.f0, colorStateList.getDefaultColor(), f2)));
        }
    }
}
