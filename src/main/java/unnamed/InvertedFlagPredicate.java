/*
 * Filters items on the view model's loading flag. test passes only while loadingFlag reads false,
 * whatever the item holds.
 */
package unnamed;

import com.valmera.evolvereader.ui.bookshelf.BookShelfViewModel;

import io.reactivex.rxjava3.functions.Predicate;

public final class InvertedFlagPredicate implements Predicate {
    public final int mode;
    public final BookShelfViewModel viewModel;
    public InvertedFlagPredicate(BookShelfViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
    @Override
    public final boolean test(Object t) {
        boolean curr;
        int mode = this.mode;
        BookShelfViewModel viewModel = this.viewModel;
        // The mode only fixes the expected item type, Boolean for 0 and String otherwise; an item
        // of the wrong type throws ClassCastException.
        switch (mode) {
            case 0: {
                Boolean flag = (Boolean) t;
                curr = viewModel.loadingFlag.get();
                break;
            }
            default: {
                String text = (String) t;
                curr = viewModel.loadingFlag.get();
                break;
            }
        }
        // Inverts the flag, so items pass only while nothing is loading.
        if (curr) {return false;}
        return true;
    }
}
