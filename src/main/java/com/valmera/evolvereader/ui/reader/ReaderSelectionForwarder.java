/*
 * Passes each selection on/off change from the reader view straight to the activity's selection
 * state, with no filtering.
 */
package com.valmera.evolvereader.ui.reader;

public final class ReaderSelectionForwarder implements ReaderView.SelectionOperationListener {
    public final ReaderActivity activity;

    public ReaderSelectionForwarder(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionOperationChanged(boolean active) {
        activity.setSelectionActive(active);
    }
}
