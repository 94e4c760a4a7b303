package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valmera.evolvereader.ui.base.BaseActivity;
import com.valmera.evolvereader.ui.booksource.search.SearchActivity;
import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;
import com.valmera.evolvereader.ui.mine.about.AboutActivity;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.webview.WebViewActivity;
import com.valmera.evolvereader.utils.ToastHelper;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

/**
 * One listener class serves many views. Kind fixes how target and view are cast, so a mismatched
 * kind and target throws ClassCastException on click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which owner type the click is dispatched to.
    @Override
    public void onClick(View view) {
        boolean handled = true;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) target;
                WebViewActivity.startWebViewActivity(aboutActivity, "https://beian.miit.gov.cn/", "ICP备案查询", true);
                break;
            case 1:
                ActionMode actionMode = (ActionMode) target;
                actionMode.finish();
                break;
            case 2:
                ActionBarDrawerToggle toggle = (ActionBarDrawerToggle) target;
                if (toggle.f) {
                    DrawerLayout drawer = toggle.b;
                    // 8388611 is Gravity.START. Lock mode 2 is LOCK_MODE_LOCKED_OPEN and 1 is
                    // LOCK_MODE_LOCKED_CLOSED.
                    int lockMode = drawer.getDrawerLockMode(8388611);
                    // A drawer locked open is never closed here, and one locked closed is never
                    // opened.
                    if (drawer.isDrawerVisible(8388611) && lockMode != 2) {
                        drawer.closeDrawer(8388611);
                    } else if (lockMode != 1) {
                        drawer.openDrawer(8388611);
                    }
                } else {
                    // When toggle.f is false, the click goes to toggle.j if that is set.
                    View.OnClickListener listener = toggle.j;
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
                break;
            case 3:
                AlertDialogController dialog = (AlertDialogController) target;
                Message msg = null;
                // Only the clicked button posts its message. Message.obtain copies the stored
                // message, so the original stays reusable for later clicks.
                if (view == dialog.positiveButton && dialog.positiveMessage != null) {
                    msg = Message.obtain(dialog.positiveMessage);
                } else if (view == dialog.neutralButton && dialog.neutralMessage != null) {
                    msg = Message.obtain(dialog.neutralMessage);
                } else if (view == dialog.negativeButton && dialog.negativeMessage != null) {
                    msg = Message.obtain(dialog.negativeMessage);
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
                // Message 1 carrying the dialog interface is sent on every click, whether or not a
                // button message was sent.
                Message dismissMsg = dialog.handler.obtainMessage(1, dialog.dialogInterface);
                dismissMsg.sendToTarget();
                break;
            case 4:
                BaseActivity baseActivity = (BaseActivity) target;
                baseActivity.onBackPressed();
                break;
            case 5:
                BottomSheetDialog sheet = (BottomSheetDialog) target;
                // The windowCloseOnTouchOutside theme value is read once and kept in sheet.n, with
                // sheet.o set to mark it read. The sheet cancels only when the value is true,
                // which is the default.
                if (sheet.m && sheet.isShowing()) {
                    if (!sheet.o) {
                        TypedArray attrs = sheet.getContext()
                                .obtainStyledAttributes(new int[] { android.R.attr.windowCloseOnTouchOutside });
                        sheet.n = attrs.getBoolean(0, true);
                        // A recycled TypedArray must not be read again.
                        attrs.recycle();
                        sheet.o = true;
                    }
                    if (sheet.n) {
                        sheet.cancel();
                    }
                }
                break;
            case 6:
                FixedHeightBaseDialog dialog2 = (FixedHeightBaseDialog) target;
                View.OnClickListener listener = dialog2.blankSpaceClickListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            case 7:
                MaterialCalendar calendar = (MaterialCalendar) target;
                int dateSelectorMode = calendar.m0;
                // Modes 2 and 1 swap with each other, and each switch is announced for
                // accessibility. Any other mode value does nothing.
                if (dateSelectorMode == 2) {
                    calendar.m(1);
                    calendar.p0.announceForAccessibility(calendar.getString(R.string.mtrl_picker_toggled_to_day_selection));
                } else if (dateSelectorMode == 1) {
                    calendar.m(2);
                    calendar.o0.announceForAccessibility(calendar.getString(R.string.mtrl_picker_toggled_to_year_selection));
                }
                break;
            case 8:
                NavigationBarItemView itemView = (NavigationBarItemView) view;
                NavigationBarMenuView menuView = (NavigationBarMenuView) target;
                MenuItem item = itemView.getItemData();
                boolean performed = menuView.M.performItemAction(item, menuView.L, 0);
                // The item is checked when the action was not performed or when it already left
                // the item checked. Null and non-checkable items are never checked.
                if (item != null && item.isCheckable() && (!performed || item.isChecked())) {
                    menuView.setCheckedItem(item);
                }
                break;
            case 9:
                NavigationMenuItemView navItemView = (NavigationMenuItemView) view;
                NavigationMenuPresenter presenter = (NavigationMenuPresenter) target;
                // Updates stay suspended while the item action runs. The menu view is refreshed
                // once afterwards, and only for a checkable item whose action was performed.
                presenter.setUpdateSuspended(true);
                MenuItemImpl navItem = navItemView.getItemData();
                boolean navigated = presenter.d.performItemAction(navItem, presenter, 0);
                if (navItem != null && navItem.isCheckable() && navigated) {
                    presenter.f.b(navItem);
                } else {
                    handled = false;
                }
                presenter.setUpdateSuspended(false);
                if (handled) {
                    presenter.updateMenuView(false);
                }
                break;
            case 10:
                BookMarkPopupView popupView = (BookMarkPopupView) target;
                if (popupView.callback != null) {
                    Bitmap bitmap = popupView.bitmap;
                    // Nothing happens without a callback or with a missing or recycled bitmap.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        ReaderCallbackAdapter adapter = popupView.callback;
                        Bitmap image = popupView.bitmap;
                        String title = popupView.title;
                        ReaderView readerView = (ReaderView) adapter.target;
                        String TAG = ReaderView.TAG;
                        if (image == null || image.isRecycled()) {
                            ToastHelper.showError(readerView.getContext(), "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
                        } else {
                            Context ctx = readerView.getContext().getApplicationContext();
                            // Saving runs on the IO executor, off the click thread.
                            readerView.appExecutors.io().execute(new ImageSaveRunnable(2, readerView, ctx, image, title));
                        }
                    }
                }
                break;
            case 11:
                SearchActivity searchActivity = (SearchActivity) target;
                searchActivity.finish();
                // Zero animations make the close instant. This call only takes effect right after
                // finish().
                searchActivity.overridePendingTransition(0, 0);
                break;
            default:
                ((Toolbar) target).collapseActionView();
                break;
        }
    }
}
