/*
 * One object serves three unrelated callback interfaces. The constructor's pairing of owner and
 * target decides which method may be called: kind 3 pairs a BookReader with an IOpenBookCallback,
 * kind 24 pairs a ReaderView with a SelectionInfo, and the two-argument form pairs a
 * ReaderViewModel with an IGetReadingProgressCallback. No method reads kind. Each method casts
 * owner and target, so calling one that does not match the construction throws ClassCastException.
 */
package unnamed;

import com.valmera.core.BookReader;
import com.valmera.core.callback.IGetHtmlOffsetByViewOffsetCallback;
import com.valmera.core.callback.IOpenBookCallback;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.ReadingProgress;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.IMatchCustomMarkResultCallback;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;
import com.valmera.evolvereader.ui.reader.menu.IGetReadingProgressCallback;

import java.util.List;

/**
 * Kind 3 wraps the open-book callback of a BookReader: a result of 0 marks the reader open before
 * the result is passed on. Kind 24 refreshes the note menu of a ReaderView with the mark that
 * matches its selection. The two-argument form turns the HTML offset of a view position into a
 * ReadingProgress of the view model's book.
 */
public final class MatchMarkCallback implements IOpenBookCallback, IMatchCustomMarkResultCallback,
        IGetHtmlOffsetByViewOffsetCallback {
    public final int kind;
    public final Object owner;
    public final Object target;

    public MatchMarkCallback(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    public MatchMarkCallback(ReaderViewModel viewModel, IGetReadingProgressCallback callback) {
        this.kind = 0;
        this.owner = viewModel;
        this.target = callback;
    }

    @Override
    public void finish(int result) {
        // Only 0 marks the reader opened; every result, success or not, is still passed to the
        // target.
        if (result == 0) {
            BookReader.markOpened((BookReader) this.owner);
        }
        ((IOpenBookCallback) this.target).finish(result);
    }

    @Override
    public void matchFinish(List<CustomMark> customMarkList) {
        ReaderView readerView = (ReaderView) this.owner;
        SelectionInfo selectionInfo = (SelectionInfo) this.target;
        // Without a note menu or a mark list, nothing is updated.
        if (readerView.noteMenu == null || customMarkList == null) {
            return;
        }
        // Both offsets must match exactly and the first match wins. A selection of 10 to 25
        // matches a mark of 10 to 25 but not one of 10 to 30; with no match, the menu keeps its
        // data.
        for (CustomMark customMark : customMarkList) {
            if (customMark.getStartOffset() == selectionInfo.getStartOffset()
                    && customMark.getEndOffset() == selectionInfo.getEndOffset()) {
                // The note text is copied onto the selection before update, so the menu shows it.
                selectionInfo.setUserContent(customMark.getUserContent());
                readerView.noteMenu.update(selectionInfo);
                return;
            }
        }
    }

    @Override
    public void finish(String chapterId, int chapterIndex, int offset, int x, int y, int width,
                       String rectStr, String chapterName) {
        // Only chapterId and offset are used; the position, size, rect, chapter index and name
        // arguments are ignored.
        ReaderViewModel viewModel = (ReaderViewModel) this.owner;
        Book book = viewModel.book;
        ReadingProgress readingProgress = new ReadingProgress();
        readingProgress.setUid(book.getUid());
        readingProgress.setBookId(book.getId());
        readingProgress.setChapterId(chapterId);
        readingProgress.setOffset(offset);
        readingProgress.setUpdateTime(System.currentTimeMillis());
        ((IGetReadingProgressCallback) this.target).finish(readingProgress);
    }
}
