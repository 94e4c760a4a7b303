package unnamed;

import android.content.DialogInterface;

import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * A cancelled search sheet first hides the keyboard; the dismiss listener then drops the sheet.
 */
public final class SearchCancelListener implements DialogInterface.OnCancelListener {
    public final ReaderActivity activity;

    public SearchCancelListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.hideSearchKeyboard();
    }
}
