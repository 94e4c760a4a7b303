/*
 * Observer that routes LiveData updates to the reader screen by kind. Kind 0 carries a note list,
 * 1 a loading flag, 2 an error string, and any other value a bookshelf list. The first three reach
 * the note list dialog only while it exists and is showing; otherwise the update is dropped. The
 * last sets the reader menu's bookshelf state.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

import java.util.List;

public final class ReaderObserver implements Observer {
    public final int kind;
    public final ReaderActivity activity;

    public ReaderObserver(ReaderActivity readerActivity, int i) {
        this.kind = i;
        this.activity = readerActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                FixedHeightBaseDialog fixedHeightBaseDialog = this.activity.noteListDialog;
                if (fixedHeightBaseDialog != null && fixedHeightBaseDialog.isShowing()) {
                    this.activity.noteListDialog.setData(list);
                    return;
                }
                return;
            case 1:
                Boolean bool = (Boolean) obj;
                FixedHeightBaseDialog loadingDialog = this.activity.noteListDialog;
                // A false value is ignored; it does not clear the loading state. The Boolean is
                // unboxed only after the dialog checks pass.
                if (loadingDialog != null && loadingDialog.isShowing() && bool.booleanValue()) {
                    this.activity.noteListDialog.showLoading();
                    return;
                }
                return;
            case 2:
                // The error text itself is not passed on; only the fact of an error is shown.
                String str = (String) obj;
                FixedHeightBaseDialog errorDialog = this.activity.noteListDialog;
                if (errorDialog != null && errorDialog.isShowing()) {
                    this.activity.noteListDialog.showError();
                    return;
                }
                return;
            default:
                List bookshelfList = (List) obj;
                // A null list and an empty list both set the state to false. For example, a
                // one-element list sets it to true.
                if (bookshelfList == null || bookshelfList.isEmpty()) {
                    this.activity.binding.readerMenu.setIsAddBookshelf(false);
                    return;
                } else {
                    this.activity.binding.readerMenu.setIsAddBookshelf(true);
                    return;
                }
        }
    }
}
