/*
 * Contract for applying a change to a target view within a parent group and for setting a
 * visibility value.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewTransition {
    void applyTo(ViewGroup viewGroup, View targetView);

    void setVisibility(int visibility);
}
