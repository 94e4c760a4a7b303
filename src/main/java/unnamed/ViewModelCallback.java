package unnamed;

import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.reader.note.CustomMarkViewModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Results of a CustomMarkViewModel's repository calls, on the main thread. Kind 2 is the loaded
 * list of marks; kinds 0 (save), 1 (delete) and 3 (load) are failures, published as the error
 * message. Loads also end the loading state.
 */
public final class ViewModelCallback implements Consumer<Object> {
    public final CustomMarkViewModel viewModel;
    public final int kind;

    public ViewModelCallback(CustomMarkViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object result) {
        CustomMarkViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 2:
                viewModel.loading.setValue(false);
                viewModel.markItems.setValue((List<MarkItem>) result);
                return;
            case 1:
                viewModel.deleteSuccess.setValue(false);
                viewModel.error.setValue(((Throwable) result).getMessage());
                return;
            case 3:
                viewModel.loading.setValue(false);
                viewModel.error.setValue(((Throwable) result).getMessage());
                return;
            default:
                viewModel.error.setValue(((Throwable) result).getMessage());
                return;
        }
    }
}
