/*
 * Handles clicks on the reader screen by action code. Each instance is bound to one ReaderActivity
 * and one code, and onClick performs that code's work on the activity: chapter navigation, the
 * search dialog and its state, speech playback control, bookmarks, adding to the bookshelf, and
 * closing the catalog and note dialogs. Codes above 16 and negative codes all reach the default
 * branch, which closes the note list dialog.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.utils.ToastHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ReaderClickListener implements View.OnClickListener {

    public final int action;
    public final ReaderActivity activity;

    public ReaderClickListener(ReaderActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ReaderActivity activity = this.activity;
        switch (this.action) {
            // Code 0 opens the search dialog with false. Code 4 first hides the reader menu and
            // then opens it with true.
            case 0 -> ReaderActivity.showSearchDialog(activity, false);
            case 1 -> activity.readerViewModel.gotoPreChapter();
            case 2 -> activity.readerViewModel.gotoNextChapter();
            case 3 -> activity.finish();
            case 4 -> {
                String bookKey = ReaderActivity.BOOK_KEY;
                activity.hideReaderMenu();
                ReaderActivity.showSearchDialog(activity, true);
            }
            case 5 -> {
                String bookKey = ReaderActivity.BOOK_KEY;
                activity.hideReaderMenu();
                // Code 5 binds the speech panel when a controller exists and is active. Otherwise
                // it starts speech with true.
                if (activity.ttsController != null && activity.ttsController.isActive())
                    activity.bindTtsPanel();
                else
                    activity.startTts(true);
            }
            case 6 -> {
                // Code 6 stops an active controller. Both branches refresh the close control's
                // visibility and hide the sync prompt, so those two steps run even when nothing
                // was playing.
                if (activity.ttsController != null && activity.ttsController.isActive()) {
                    activity.ttsController.stop();
                    activity.updateTtsCloseVisibility();
                    activity.setTtsSyncPromptVisible(false);
                } else {
                    activity.updateTtsCloseVisibility();
                    activity.setTtsSyncPromptVisible(false);
                }
            }
            case 7 -> {
                // Code 7 needs both the view model and the book. The reader view's addBookMark
                // result then picks the success or the failure toast.
                if (activity.readerViewModel != null && activity.book != null) {
                    if (activity.binding.readerView.addBookMark()) {
                        ToastHelper.showSuccess(activity.getApplicationContext(), "已加入书签");
                    } else {
                        ToastHelper.showError(activity.getApplicationContext(), "当前页无法加入书签");
                    }
                } else {
                    ToastHelper.showError(activity.getApplicationContext(), "书籍尚未加载完成");
                }
            }
            case 8 -> {
                // A book that is not loaded yet gets an error toast. The added time is stored as a
                // millisecond string.
                if (activity.book == null) {
                    ToastHelper.showError(activity.getApplicationContext(), "书籍尚未加载完成");
                    break;
                }
                Bookshelf bookshelf = new Bookshelf(activity.book.getUid(), activity.book.getId());
                bookshelf.setAddedTime(System.currentTimeMillis() + "");
                // The bookshelf write runs on the IO scheduler, and its result is delivered on the
                // main thread to a new AddToBookshelfObserver.
                activity.bookshelfRepository.addToBookshelf(bookshelf).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddToBookshelfObserver());
            }
            case 9 -> {
                // Code 9 requires ttsController to be set, because it is dereferenced here without
                // a null check.
                activity.ttsController.returnReaderToTtsProgress();
                activity.setTtsSyncPromptVisible(false);
            }
            case 10 -> {
                String bookKey = ReaderActivity.BOOK_KEY;
                activity.setTtsSyncPromptVisible(false);
                activity.startTts(false);
            }
            // Codes 11 and 12 both only dismiss the speaker dialog.
            case 11, 12 -> {
                String bookKey = ReaderActivity.BOOK_KEY;
                activity.dismissSpeakerDialog();
            }
            case 13 -> {
                // Code 13 increments searchRequestId, then clears the flags, the start position,
                // the keyword and both result collections. The bubble and the panel are refreshed
                // only after the clears, so they show the empty state before the dialog closes.
                activity.searchRequestId++;
                activity.searchLoading = false;
                activity.searchActive = false;
                activity.searchStartChapter = 0;
                activity.searchStartOffset = 0;
                activity.searchKeyword = "";
                activity.searchResults.clear();
                activity.searchResultIds.clear();
                activity.updateSearchBubble();
                activity.refreshSearchPanel();
                activity.dismissSearchDialog();
            }
            case 14 -> {
                String bookKey = ReaderActivity.BOOK_KEY;
                activity.submitSearch();
            }
            case 15 -> {
                // Code 15 closes the search dialog but, unlike code 13, keeps the search state.
                String bookKey = ReaderActivity.BOOK_KEY;
                activity.dismissSearchDialog();
            }
            case 16 -> {
                // A catalog dialog that exists but is not showing keeps its reference. The toolbar
                // is reset in either case.
                if (activity.catalogDialog != null && activity.catalogDialog.isShowing()) {
                    activity.catalogDialog.dismiss();
                    activity.catalogDialog = null;
                }
                activity.binding.readerMenu.resetToolbar();
            }
            default -> {
                // A note list dialog that exists but is not showing keeps its reference. The
                // toolbar is reset in either case.
                if (activity.noteListDialog != null && activity.noteListDialog.isShowing()) {
                    activity.noteListDialog.dismiss();
                    activity.noteListDialog = null;
                }
                activity.binding.readerMenu.resetToolbar();
            }
        }
    }
}
