/*
 * An RxJava Action whose mode, fixed at construction, picks what runs on the given ViewModel. Mode
 * 0 or 1 reloads fonts, and any other mode marks a save successful and then reloads the mark view
 * model.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.valmera.evolvereader.ui.mine.fontlist.FontListViewModel;
import com.valmera.evolvereader.ui.reader.note.CustomMarkViewModel;

import io.reactivex.rxjava3.functions.Action;

public final class ViewModelActionRunner implements Action {
    public final int mode;
    public final ViewModel viewModel;

    public ViewModelActionRunner(ViewModel viewModel, int i) {
        this.mode = i;
        this.viewModel = viewModel;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public final void run() {
        boolean z = true;
        int i = this.mode;
        ViewModel viewModel = this.viewModel;
        // The ViewModel must be of the class the mode expects, or the cast throws
        // ClassCastException.
        switch (i) {
            case 0:
                ((FontListViewModel) viewModel).loadFonts();
                return;
            case 1:
                ((FontListViewModel) viewModel).loadFonts();
                return;
            default:
                CustomMarkViewModel customMarkViewModel = (CustomMarkViewModel) viewModel;
                // The success flag is set before reload, so observers see the save result ahead of
                // the refreshed data.
                customMarkViewModel.saveSuccess.setValue(Boolean.valueOf(z));
                customMarkViewModel.reload();
                return;
        }
    }
}
