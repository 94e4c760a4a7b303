/*
 * Packages a lookup of marks within one chapter of a book as a Callable, so the query runs only
 * when call is invoked. The constructor captures the manager, the book and chapter identifiers,
 * the chapter title and index, and a kind code. call hands all four chapter values unchanged to
 * one of three queries on the manager's markDao.
 */
package unnamed;

import com.valmera.evolvereader.manager.CustomMarkManager;

import java.util.concurrent.Callable;

public final class ChapterMarkQuery implements Callable {
    /**
     * Selects the query: 0 for custom marks, 1 for notes, and any other value for line marks.
     */
    public final int queryKind;
    public final CustomMarkManager manager;
    public final String bookId;
    public final String chapterId;
    public final String chapterTitle;
    public final int chapterIndex;

    public ChapterMarkQuery(CustomMarkManager manager, String bookId, String chapterId, String chapterTitle, int chapterIndex, int queryKind) {
        this.queryKind = queryKind;
        this.manager = manager;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.chapterIndex = chapterIndex;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.queryKind;
        int i2 = this.chapterIndex;
        String str = this.chapterTitle;
        String str2 = this.chapterId;
        String str3 = this.bookId;
        CustomMarkManager customMarkManager = this.manager;
        // Any value other than 0 or 1, such as 2 or -1, falls through to the line-mark query.
        switch (i) {
            case 0:
                return customMarkManager.markDao.getCustomMarkInChapter(str3, str2, str, i2);
            case 1:
                return customMarkManager.markDao.getNoteInChapter(str3, str2, str, i2);
            default:
                return customMarkManager.markDao.getLineMarkInChapter(str3, str2, str, i2);
        }
    }
}
