/*
 * Stylus handwriting helpers: one marks an EditText as a handwriting delegate, and the other sets
 * a SearchBar's left and right handwriting bounds offsets.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class HandwritingUtils {

    public static void enableHandwriting(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    public static void setHandwritingOffsets(SearchBar searchBar, float left, float right) {
        searchBar.setHandwritingBoundsOffsets(left, 0.0F, right, 0.0F);
    }
}
