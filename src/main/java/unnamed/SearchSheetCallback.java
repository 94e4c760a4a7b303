/*
 * Bottom sheet callback tied to the reader activity: only the hidden state acts, and sliding is
 * ignored.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * Closes the search dialog when its sheet is dragged down out of sight.
 */
public final class SearchSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ReaderActivity activity;

    public SearchSheetCallback(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Collapsed, expanded, dragging and settling states leave the dialog open.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.activity.dismissSearchDialog();
        }
    }

    /**
     * Slide offsets need no handling; the method exists because BottomSheetCallback declares it
     * abstract.
     */
    @Override
    public final void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
