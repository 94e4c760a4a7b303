/*
 * An accessibility delegate for the buttons of a toggle group. It fills each button's node with
 * collection-item info: row 0, a column equal to the button's position among the group's visible
 * MaterialButton children, and a selected flag equal to the button's checked state. The column is
 * found by walking the group's children in order up to this view.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final MaterialButtonToggleGroup group;

    public ToggleGroupAccessibilityDelegate(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.group = materialButtonToggleGroup;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        int indexOfChild;
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        int groupConstant = MaterialButtonToggleGroup.r;
        int childIndex = 0;
        if (view instanceof MaterialButton) {
            // Position among the visible buttons of the group
            int buttonIndex = 0;
            // Counts only the MaterialButton children before this view that are not GONE (8). For
            // example, the children [button, GONE button, text view, this button] give column 1.
            while (true) {
                int childCount = this.group.getChildCount();
                MaterialButtonToggleGroup materialButtonToggleGroup = this.group;
                if (childIndex >= childCount) {
                    // A view that is not a child of the group gets column -1.
                    indexOfChild = -1;
                    break;
                } else {
                    if (materialButtonToggleGroup.getChildAt(childIndex) == view) {
                        indexOfChild = buttonIndex;
                        break;
                    }
                    if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.getChildAt(childIndex).getVisibility() != 8) {
                        buttonIndex++;
                    }
                    childIndex++;
                }
            }
        } else {
            // Non-button views also get -1, but the isChecked cast below throws ClassCastException
            // for them, so only MaterialButtons may use this delegate.
            indexOfChild = -1;
        }
        // Row 0, with both spans set to 1, puts every button in a single row, and heading is
        // false.
        accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, indexOfChild, 1, false, ((MaterialButton) view).isChecked()));
    }
}
