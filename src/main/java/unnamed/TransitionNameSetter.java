/*
 * Runnable that assigns transition names to paired views from four parallel lists, setting the
 * first count entries of each.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class TransitionNameSetter implements Runnable {
    public final int count;
    public final ArrayList fromNames;
    public final ArrayList fromViews;
    public final ArrayList toNames;
    public final ArrayList toViews;

    public TransitionNameSetter(int count, ArrayList fromViews, ArrayList fromNames, ArrayList toViews, ArrayList toNames) {
        this.count = count;
        this.fromViews = fromViews;
        this.fromNames = fromNames;
        this.toViews = toViews;
        this.toNames = toNames;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every list needs at least count entries; a shorter one makes get throw
        // IndexOutOfBoundsException partway through, after the earlier names are already set.
        for (int i = 0; i < this.count; i++) {
            ViewCompat.setTransitionName((View) this.fromViews.get(i), (String) this.fromNames.get(i));
            ViewCompat.setTransitionName((View) this.toViews.get(i), (String) this.toNames.get(i));
        }
    }
}
