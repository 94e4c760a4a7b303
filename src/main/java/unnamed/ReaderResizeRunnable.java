package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * Reader tasks posted to a handler or view. 0 and 9 save the reading progress, 1 and 3 end a
 * pending TTS sync, 2 ends a TTS seek, 4 recomputes the TTS visual state, 5 refreshes the TTS page
 * after a relayout, 6 and 7 typeset again after the reader changed size, 8 opens the keyboard for
 * the search field.
 */
public final class ReaderResizeRunnable implements Runnable {
    public final ReaderActivity activity;
    public final int kind;

    public ReaderResizeRunnable(ReaderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ReaderActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 9:
                activity.saveReadingProgress();
                return;
            case 1:
                activity.ttsSyncPending = false;
                activity.updateTtsVisualState();
                return;
            case 2:
                activity.ttsSeeking = false;
                activity.ttsScrolling = false;
                return;
            case 3:
                activity.ttsSyncPending = false;
                return;
            case 4:
                activity.updateTtsVisualState();
                return;
            case 5:
                if (activity.ttsController != null && activity.ttsController.isActive()) {
                    activity.ttsController.refreshCurrentTtsPageAfterReaderLayout();
                }
                return;
            case 8:
                if (activity.searchBinding != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(activity.searchBinding.etSearchKeyword, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            default:
                // Without a view model there is nothing to typeset yet.
                if (activity.readerViewModel != null) {
                    activity.readerViewModel.reLayout(20);
                    activity.scheduleTtsRefresh();
                }
                return;
        }
    }
}
