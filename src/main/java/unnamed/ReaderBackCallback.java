/*
 * Routes system back invocations delivered through OnBackInvokedCallback to the owning
 * ReaderActivity's handleBackPress. It keeps no state beyond the activity reference.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.valmera.evolvereader.ui.reader.ReaderActivity;

public final class ReaderBackCallback implements OnBackInvokedCallback {
    public final ReaderActivity activity;

    public ReaderBackCallback(ReaderActivity readerActivity) {
        this.activity = readerActivity;
    }

    public final void onBackInvoked() {
        String str = ReaderActivity.BOOK_KEY;
        this.activity.handleBackPress();
    }
}
