/*
 * Holds the bookmark table's row reader and one query built on it. invoke prepares a SELECT on the
 * connection it receives, binds uid, bookId and status in that order, and hands the statement to
 * readBookMarks. The offset queries in this package call readBookMarks too, so column handling
 * changed here applies to all of them.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.dao.DateConverter;
import com.valmera.evolvereader.model.BookMark;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Bookmarks of one book with the given status. BookMarkDao_Impl passes kind 0, the only kind.
 */
public final class BookMarkStatusQuery implements Function1 {
    public final int kind;
    public final String uid;
    public final String bookId;
    public final int status;

    public BookMarkStatusQuery(String uid, String bookId, int status, int kind) {
        this.kind = kind;
        this.uid = uid;
        this.bookId = bookId;
        this.status = status;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String sql = "SELECT * FROM bookmark WHERE uid = ? AND book_id = ? AND status = ?";
        SQLiteStatement stmt = ((SQLiteConnection) obj).prepare(sql);
        try {
            int argIndex = 1;
            // A null uid or bookId is bound as NULL; since uid = NULL is never true in SQL, such a
            // call returns an empty list.
            if (uid == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, uid);
            if (bookId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, bookId);
            stmt.bindLong(argIndex++, status);

            return readBookMarks(stmt);
        } finally {
            stmt.close();
        }
    }

    /** Reads every row of a bookmark query into BookMark objects; the other bookmark queries share it. */
    static List<BookMark> readBookMarks(SQLiteStatement stmt) {
        // Column positions are looked up by name once before the loop, so the column order of
        // SELECT * does not matter, and a missing column throws before any row is read.
        int uidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "uid");
        int bookIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "book_id");
        int chapterIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "chapter_id");
        int offSetInChapterColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "offset_in_chapter");
        int chapterNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "chapter_name");
        int contentColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
        int orderColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "order");
        int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "status");
        int createTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
        List<BookMark> result = new ArrayList<>();
        // step moves to the next row and returns false after the last, so a query with no matches
        // gives an empty list, never null.
        while (stmt.step()) {
            BookMark item = new BookMark();
            item.setUid(stmt.isNull(uidColumn) ? null : stmt.getText(uidColumn));
            item.setBookId(stmt.isNull(bookIdColumn) ? null : stmt.getText(bookIdColumn));
            item.setChapterId(stmt.isNull(chapterIdColumn) ? null : stmt.getText(chapterIdColumn));
            // Integer columns are read as long and narrowed to int; a stored value outside the int
            // range keeps only its low 32 bits.
            item.setOffSetInChapter((int) stmt.getLong(offSetInChapterColumn));
            item.setChapterName(stmt.isNull(chapterNameColumn) ? null : stmt.getText(chapterNameColumn));
            item.setContent(stmt.isNull(contentColumn) ? null : stmt.getText(contentColumn));
            item.setOrder((int) stmt.getLong(orderColumn));
            item.setStatus((int) stmt.getLong(statusColumn));
            // create_time may be NULL, so it is read as a boxed Long and null goes to the
            // converter instead of a number.
            Long createTimeValue = stmt.isNull(createTimeColumn) ? null : stmt.getLong(createTimeColumn);
            item.setCreateTime(DateConverter.fromTimestamp(createTimeValue));
            result.add(item);
        }
        return result;
    }
}
