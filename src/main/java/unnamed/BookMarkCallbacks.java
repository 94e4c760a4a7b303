/*
 * Answers the reader core's per-chapter requests for bookmark offsets, line marks and notes by
 * querying the main database for the book held in the shared reader state. Each callback reads the
 * book's uid and id at call time, so a different book placed in that state is used by the next
 * query.
 */
package unnamed;

import com.valmera.core.LineMark;
import com.valmera.core.callback.IGetBookMarkOffsetsCallback;
import com.valmera.core.callback.IGetLineMarkCallback;
import com.valmera.core.callback.IGetNoteCallback;
import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.utils.ModelUtils;

import java.util.List;

public final class BookMarkCallbacks implements IGetBookMarkOffsetsCallback, IGetLineMarkCallback, IGetNoteCallback {
    public final ReaderState context;

    public BookMarkCallbacks(ReaderState context) {
        this.context = context;
    }

    @Override // com.valmera.core.callback.IGetBookMarkOffsetsCallback
    public final int[] finish(String chapter) {
        ReaderState readerState = this.context;
        // Queries with the current book's uid and id, the chapter name and a trailing 0; the order
        // of the returned list sets the order of the offsets.
        List<BookMark> bookMarkInChapter = MainDatabase.getDatabase().bookMarkDao().getBookMarkInChapter(((Book) readerState.book).getUid(), ((Book) readerState.book).getId(), chapter, 0);
        // A chapter with no bookmarks gives an empty array, not null.
        int[] offsets = new int[bookMarkInChapter.size()];
        int size = bookMarkInChapter.size();
        for (int i = 0; i < size; i++) {
            offsets[i] = bookMarkInChapter.get(i).getOffSetInChapter();
        }
        return offsets;
    }

    @Override // com.valmera.core.callback.IGetLineMarkCallback
    public final LineMark[] getChapterLine(String chapter) {
        ReaderState readerState = this.context;
        // Line marks and notes both come from the custom-mark DAO and are turned into core
        // LineMark arrays by ModelUtils.
        return ModelUtils.convertFromCustomMarks(MainDatabase.getDatabase().customMarkDao().getLineMarkInChapter(((Book) readerState.book).getUid(), ((Book) readerState.book).getId(), chapter, 0));
    }

    @Override // com.valmera.core.callback.IGetNoteCallback
    public final LineMark[] getChapterNotes(String chapter) {
        ReaderState readerState = this.context;
        return ModelUtils.convertFromCustomMarks(MainDatabase.getDatabase().customMarkDao().getNoteInChapter(((Book) readerState.book).getUid(), ((Book) readerState.book).getId(), chapter, 0));
    }
}
