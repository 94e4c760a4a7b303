/*
 * Delays creating the view model until the reader view has been measured, because the factory is
 * built around that view. Once the listener has removed itself, later layouts are ignored.
 * ReaderIdleHandler keeps waiting until readerViewModel is set.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;
import com.valmera.evolvereader.ui.reader.ReaderViewModelFactory;

/**
 * Waits for the first layout that gives the reader view a size, then removes itself and creates
 * the activity's ReaderViewModel around that view. The book is opened by ReaderIdleHandler.
 */
public final class ReaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReaderActivity activity;
    public final ReaderView readerView;
    public final ViewModelStoreOwner owner;

    public ReaderLayoutListener(ReaderActivity activity, ReaderView readerView, ViewModelStoreOwner owner) {
        this.activity = activity;
        this.readerView = readerView;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        ReaderView readerView = this.readerView;
        // A layout pass that leaves the width or height at zero is skipped, and the listener stays
        // registered for a later pass.
        if (readerView.getWidth() <= 0 || readerView.getHeight() <= 0) {
            return;
        }
        // The listener removes itself before the model is created, so this listener creates it at
        // most once even though layouts keep firing.
        readerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ReaderActivity activity = this.activity;
        // An existing readerViewModel is kept. ViewModelProvider also returns the model the owner
        // already holds, so the factory is used only when the model is first created.
        if (activity.readerViewModel == null) {
            ReaderViewModelFactory factory = new ReaderViewModelFactory(activity.getApplication(), readerView);
            activity.readerViewModel = new ViewModelProvider(this.owner, factory).get(ReaderViewModel.class);
        }
    }
}
