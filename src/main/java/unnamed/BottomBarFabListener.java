/*
 * Listens for a floating action button becoming shown; onShown reads a BottomAppBar static field
 * and then returns.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomBarFabListener extends FloatingActionButton.OnVisibilityChangedListener {
    @Override
    public final void onShown(FloatingActionButton fab) {
        int unusedValue = BottomAppBar.A0;
    }
}
