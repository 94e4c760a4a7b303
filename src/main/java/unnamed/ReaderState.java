package unnamed;

import com.valmera.core.BookReader;
import com.valmera.core.callback.IOpenBookCallback;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.tts.ReaderCoreTtsPageCache;
import com.valmera.evolvereader.ui.reader.ReaderTagManager;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;

/**
 * The open-book callback a ReaderViewModel hands to its BookReader. On success the reader view is
 * bound to the reader and the reader gets its callbacks; the view model's listener then hears the
 * result.
 */
public final class ReaderState implements IOpenBookCallback {
    public final ReaderViewModel viewModel;
    public final Book book;
    public final String previewTitle;
    public final int type;

    public ReaderState(ReaderViewModel viewModel, Book book, String previewTitle, int type) {
        this.viewModel = viewModel;
        this.book = book;
        this.previewTitle = previewTitle;
        this.type = type;
    }

    @Override
    public void finish(int result) {
        ReaderViewModel viewModel = this.viewModel;
        BookReader bookReader = viewModel.bookReader;
        // A reader closed before the result arrived is not set up any more.
        if (bookReader == null) {
            return;
        }
        if (result != 0) {
            if (viewModel.openBookCallback != null) {
                viewModel.openBookCallback.onFailed();
            }
            return;
        }
        // The reader is marked open by now, so the callbacks set below are kept.
        viewModel.reBindView();
        BookMarkCallbacks markCallbacks = new BookMarkCallbacks(this);
        bookReader.setGetBookMarkOffsetsCallback(markCallbacks);
        bookReader.setGetLineMarkCallback(markCallbacks);
        bookReader.setGetNoteCallback(markCallbacks);
        bookReader.setUpdateTotalPageCallback(viewModel.totalPageListener);
        viewModel.ttsPageCache = new ReaderCoreTtsPageCache(bookReader, ReaderTagManager.TAG_TTS_PAGE);
        if (viewModel.openBookCallback != null) {
            viewModel.openBookCallback.onSuccess();
        }
    }
}
