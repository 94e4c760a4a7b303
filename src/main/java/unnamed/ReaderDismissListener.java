/*
 * Cleans up the reader activity when one of its dialogs is dismissed. Kind 0 handles the TTS
 * speaker dialog and kind 1 the search dialog; each drops the activity's references to its dialog,
 * binding and adapter and then restores the status bar.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.valmera.evolvereader.databinding.ActivityReaderBinding;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

public final class ReaderDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public final ReaderActivity activity;

    public ReaderDismissListener(ReaderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Stays false unless the TTS panel exists and is visible, so a missing binding or panel
        // restores the status bar as if the panel were hidden.
        boolean panelVisible = false;
        switch (this.kind) {
            case 0: {
                this.activity.ttsSpeakerBinding = null;
                this.activity.ttsSpeakerAdapter = null;
                this.activity.ttsSpeakerDialog = null;
                ActivityReaderBinding binding = this.activity.binding;
                if (binding != null) {
                    View readerTtsPanel = binding.readerTtsPanel;
                    // 0 is View.VISIBLE, so INVISIBLE or GONE both count as hidden.
                    if (readerTtsPanel != null && readerTtsPanel.getVisibility() == 0) {
                        panelVisible = true;
                    }
                }
                this.activity.applyStatusBar(panelVisible);
                break;
            }
            default: {
                // The root view is read before the keyboard and search state are torn down, and a
                // null binding leaves it null, which skips the delayed post.
                ActivityReaderBinding binding = this.activity.binding;
                View view;
                if (binding == null) {
                    view = null;
                } else {
                    view = binding.getRoot();
                }
                this.activity.hideSearchKeyboard();
                this.activity.searchBinding = null;
                this.activity.searchResultAdapter = null;
                this.activity.searchDialog = null;
                this.activity.applyStatusBar(false);
                this.activity.hideKeyboard(null);
                if (view != null) {
                    // Posted on the root view so it runs on the UI thread 120 ms after dismissal.
                    view.postDelayed(new ReaderResizeRunnable(this.activity, 6), 120L);
                }
                break;
            }
        }
    }
}
