/*
 * Routes a view click to one of several owner objects, chosen by an integer kind given at
 * construction. The stored target is cast to the type that the kind expects, so a mismatched pair
 * throws ClassCastException only when the click arrives. Depending on the kind, a click opens a
 * fixed page in the web view screen, finishes an action mode, goes back, forwards a dialog's
 * blank-space click, saves a bookmark popup's image, or closes a search screen with no transition.
 * Any other kind collapses a toolbar's action view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.valmera.evolvereader.ui.base.BaseActivity;
import com.valmera.evolvereader.ui.booksource.search.SearchActivity;
import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;
import com.valmera.evolvereader.ui.mine.about.AboutActivity;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.webview.WebViewActivity;
import com.valmera.evolvereader.utils.ToastHelper;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match the kind passed with it, because onClick casts it without
     * checking.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which owner type the click is dispatched to.
    @Override
    public void onClick(View view) {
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
            case 4:
                BaseActivity baseActivity = (BaseActivity) target;
                baseActivity.onBackPressed();
                break;
            case 6:
                FixedHeightBaseDialog dialog2 = (FixedHeightBaseDialog) target;
                // The dialog may have no blank-space listener, and in that case the click is
                // ignored.
                View.OnClickListener listener = dialog2.blankSpaceClickListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            case 10:
                BookMarkPopupView popupView = (BookMarkPopupView) target;
                // Saving needs both a callback and a bitmap that has not been recycled, because a
                // recycled bitmap can no longer be drawn or encoded. Otherwise the click does
                // nothing.
                if (popupView.callback != null) {
                    Bitmap bitmap = popupView.bitmap;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        ReaderCallbackAdapter adapter = popupView.callback;
                        Bitmap image = popupView.bitmap;
                        String title = popupView.src;
                        // The adapter's target is cast to the reader view, which supplies the
                        // context and the executor used below.
                        ReaderView readerView = (ReaderView) adapter.target;
                        String TAG = ReaderView.TAG;
                        // Checks the image read from the popup again and shows an error toast if
                        // it is missing or recycled.
                        if (image == null || image.isRecycled()) {
                            ToastHelper.showError(readerView.getContext(), "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25");
                        } else {
                            // The save runs on the reader view's IO executor, off the click
                            // thread, and receives the application context instead of the view's
                            // own context.
                            Context ctx = readerView.getContext().getApplicationContext();
                            readerView.appExecutors.io().execute(new ImageSaveRunnable(2, readerView, ctx, image, title));
                        }
                    }
                }
                break;
            case 11:
                SearchActivity searchActivity = (SearchActivity) target;
                searchActivity.finish();
                // Passing 0 for both animations right after finish closes the screen with no exit
                // transition.
                searchActivity.overridePendingTransition(0, 0);
                break;
            // Any kind not matched above, including 2, 3, 5 and 7 to 9, is treated as a Toolbar.
            default:
                ((Toolbar) target).collapseActionView();
                break;
        }
    }
}
