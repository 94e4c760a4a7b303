/*
 * RxJava Action that asks the reader activity's view model to repaint. Both mode branches do the
 * same thing, and nothing happens when the view model is null.
 */
package unnamed;

import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;

import io.reactivex.rxjava3.functions.Action;

/**
 * @noinspection ALL
 */
public final class ReaderRepaintAction implements Action {

	public final ReaderActivity activity;

	public final int mode;

	public ReaderRepaintAction(ReaderActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (mode) {
		case 0:
			// The activity's view model field may be null when the action runs, so the repaint is
			// skipped then.
			if (activity.readerViewModel != null) {
				activity.readerViewModel.repaint();
			}
			break;
		default:
			if (activity.readerViewModel != null) {
				activity.readerViewModel.repaint();
			}
		}
	}
}
