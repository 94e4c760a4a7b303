/*
 * Adjusts the accessibility node that is built for a view, with the adjustment picked by a kind
 * fixed at construction. Each case first lets the base class fill in the node and then changes one
 * property. Depending on the kind, it removes the parent, clears the collection info, marks the
 * node as not scrollable, or hides it from the user.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int kind;

    public DrawerAccessibilityDelegate(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                int[] drawerAttrs = DrawerLayout.E;
                int importantForAccessibility = ViewCompat.getImportantForAccessibility(host);
                // Values 4 and 2 are the platform's no-hide-descendants and no importance levels.
                // For such a view the node gets no parent, so it is cut off from the tree above
                // it.
                if (importantForAccessibility == 4 || importantForAccessibility == 2) {
                    info.setParent((View) null);
                    return;
                }
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo((Object) null);
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setScrollable(false);
                return;
            case 3:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo((Object) null);
                return;
            // Any kind other than 0 to 3 marks the node as not visible to the user.
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setVisibleToUser(false);
                return;
        }
    }
}
