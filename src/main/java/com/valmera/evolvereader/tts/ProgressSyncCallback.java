/*
 * Continues reading after the reader position has been synced. On success it starts the page at
 * the stored segment index, offset and text.
 */
package com.valmera.evolvereader.tts;

import android.text.TextUtils;

public final class ProgressSyncCallback implements ReaderTtsController.SyncCallback {

    public final ReaderTtsController controller;
    public final int index;
    public final String text;
    public final int offset;

    public ProgressSyncCallback(ReaderTtsController readerTtsController, int index, String str, int offset) {
        this.controller = readerTtsController;
        this.index = index;
        this.text = str;
        this.offset = offset;
    }

    @Override // com.valmera.evolvereader.tts.ReaderTtsController.SyncCallback
    public final void onSynced(boolean success, String str) {
        ReaderTtsController readerTtsController = controller;
        if (!success) {
            // A failed sync with no message gets a default message. The error is reported and
            // reading is stopped rather than started.
            if (TextUtils.isEmpty(str)) {
                str = "无法定位朗读进度";
            }
            readerTtsController.reportError(str, null);
            readerTtsController.stop();
            return;
        }
        // Passes the captured offset and text, whereas ReaderSyncCallback starts at its index with
        // -1 and an empty string.
        readerTtsController.startPageAtPosition(this.index, this.offset, this.text);
    }
}
