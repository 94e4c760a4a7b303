/*
 * An accessibility delegate serving several widget kinds, chosen by a mode stored with the widget
 * object at construction. Each callback switches on the mode and casts obj to the type that mode
 * expects, so a mismatched pair throws ClassCastException. Mode 0 sets an action menu item's
 * content description. Modes 1, 2 and 6 offer and carry out action 1048576 for a transient bottom
 * bar and two sheet dialogs. Modes 4 and 5 report checkable state. Mode 3 calls the drag handle's
 * a() on event type 1. Mode 7 describes and drives ViewPager paging.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class ModeAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final int mode;

    public final Object obj;

    /**
     * Wraps an existing platform delegate through the superclass and always uses mode 0, with the
     * given menu item view as obj.
     */
    public ModeAccessibilityDelegate(View.AccessibilityDelegate accessibilityDelegate, ActionMenuItemView actionMenuItemView) {
        super(accessibilityDelegate);
        this.mode = 0;
        this.obj = actionMenuItemView;
    }

    /**
     * Uses the default base delegate. The caller must pass an obj of the type that the chosen mode
     * casts to.
     */
    public ModeAccessibilityDelegate(int i, Object obj) {
        super();
        this.mode = i;
        this.obj = obj;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            default:
                super.onInitializeAccessibilityEvent(host, event);
                return;
            case 4:
                super.onInitializeAccessibilityEvent(host, event);
                // The checked flag is read from the button each time an event is initialized.
                event.setChecked(((CheckableImageButton) this.obj).isChecked());
                return;
            case 7:
                ViewPager viewPager = (ViewPager) this.obj;
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(ViewPager.class.getName());
                PagerAdapter pagerAdapter = viewPager.e;
                // The event is scrollable only when an adapter with more than one page is set, so
                // a single-page adapter gives false.
                event.setScrollable(pagerAdapter != null && pagerAdapter.getCount() > 1);
                // For event type 4096, the item count comes from the adapter and both the from and
                // to index are set to the pager's f. With no adapter, the event keeps only the
                // class name and the scrollable flag.
                if (event.getEventType() == 4096) {
                    PagerAdapter pagerAdapter2 = viewPager.e;
                    if (pagerAdapter2 == null) {
                        return;
                    }
                    event.setItemCount(pagerAdapter2.getCount());
                    event.setFromIndex(viewPager.f);
                    event.setToIndex(viewPager.f);
                    return;
                }
                return;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // z starts true, and only mode 7 clears it, when the pager has no adapter or at most one
        // page.
        boolean z = true;
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(((ActionMenuItemView) this.obj).getContentDescription());
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(1048576);
                info.setDismissable(true);
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Action 1048576 and dismissable are set only while the dialog's m is true;
                // otherwise the node is marked not dismissable. performAccessibilityAction cancels
                // under the same condition.
                if (((BottomSheetDialog) this.obj).m) {
                    info.addAction(1048576);
                    info.setDismissable(true);
                    return;
                } else {
                    info.setDismissable(false);
                    return;
                }
            case 3:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            case 4:
                super.onInitializeAccessibilityNodeInfo(host, info);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.obj;
                info.setCheckable(checkableImageButton.isCheckable());
                info.setChecked(checkableImageButton.isChecked());
                return;
            case 5:
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Only the checkable flag is taken from the item view's w; this mode sets no
                // checked state itself.
                info.setCheckable(((NavigationMenuItemView) this.obj).w);
                return;
            case 6:
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (((com.google.android.material.sidesheet.a_2) this.obj).l) {
                    info.addAction(1048576);
                    info.setDismissable(true);
                    return;
                } else {
                    info.setDismissable(false);
                    return;
                }
            case 7:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(ViewPager.class.getName());
                ViewPager viewPager = (ViewPager) this.obj;
                PagerAdapter pagerAdapter = viewPager.e;
                if (pagerAdapter == null || pagerAdapter.getCount() <= 1) {
                    z = false;
                }
                info.setScrollable(z);
                // Action 4096 is listed only when canScrollHorizontally(1) is true, and 8192 only
                // when canScrollHorizontally(-1) is true. These are the same checks
                // performAccessibilityAction applies before moving.
                if (viewPager.canScrollHorizontally(1)) {
                    info.addAction(4096);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    info.addAction(8192);
                    return;
                }
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (this.mode) {
            case 3:
                super.onPopulateAccessibilityEvent(host, event);
                int eventType = event.getEventType();
                // Only for event type 1 does this mode call the handle's a(), and only after the
                // base class has populated the event.
                if (eventType == 1) {
                    BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.obj;
                    int i = BottomSheetDragHandleView.m;
                    bottomSheetDragHandleView.a();
                    return;
                }
                return;
            default:
                super.onPopulateAccessibilityEvent(host, event);
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean performAccessibilityAction;
        switch (this.mode) {
            case 0:
            case 3:
            case 4:
            case 5:
            default:
                return super.performAccessibilityAction(host, action, args);
            case 1:
                // Action 1048576 dismisses the bar and reports it as handled. Any other action
                // goes to the base class.
                if (action == 1048576) {
                    ((BaseTransientBottomBar) this.obj).dismiss();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            case 2:
                // If the dialog's m is false, the action is not consumed and falls through to the
                // base class, matching the node info that marks it not dismissable.
                if (action == 1048576) {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.obj;
                    if (bottomSheetDialog.m) {
                        bottomSheetDialog.cancel();
                        return true;
                    }
                }
                return super.performAccessibilityAction(host, action, args);
            case 6:
                if (action == 1048576) {
                    com.google.android.material.sidesheet.a_2 sheetDialog = (com.google.android.material.sidesheet.a_2) this.obj;
                    if (sheetDialog.l) {
                        sheetDialog.cancel();
                        return true;
                    }
                }
                return super.performAccessibilityAction(host, action, args);
            case 7:
                ViewPager viewPager = (ViewPager) this.obj;
                // The base class gets the first chance, and only an action it does not handle is
                // checked against 4096 and 8192. Example: with f at 2 and canScrollHorizontally(1)
                // true, action 4096 calls setCurrentItem(3) and returns true. Action 8192 returns
                // false when canScrollHorizontally(-1) is false.
                if (!super.performAccessibilityAction(host, action, args)) {
                    if (action != 4096) {
                        if (action == 8192 && viewPager.canScrollHorizontally(-1)) {
                            viewPager.setCurrentItem(viewPager.f - 1);
                            return true;
                        }
                    } else if (viewPager.canScrollHorizontally(1)) {
                        viewPager.setCurrentItem(viewPager.f + 1);
                        return true;
                    }
                    performAccessibilityAction = false;
                } else {
                    performAccessibilityAction = true;
                }
                return performAccessibilityAction;
        }
    }
}
