/*
 * Holds the custommark table's row reader and one query on it. invoke prepares a SELECT on the
 * given connection, binds uid, bookId and status in placeholder order, and reads all rows through
 * readCustomMarks. The limit parameter lets other callers stop after a set number of rows.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.dao.DateConverter;
import com.valmera.evolvereader.model.CustomMark;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Custom marks of one book with the given status. CustomMarkDao_Impl passes kind 1, the only kind.
 */
public final class BookMarksQuery implements Function1 {
    public final int kind;
    public final String uid;
    public final String bookId;
    public final int status;

    public BookMarksQuery(String uid, String bookId, int status, int kind) {
        this.kind = kind;
        this.uid = uid;
        this.bookId = bookId;
        this.status = status;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String sql = "SELECT * FROM custommark WHERE uid = ? AND book_id = ? AND status = ?";
        SQLiteStatement stmt = ((SQLiteConnection) obj).prepare(sql);
        try {
            int argIndex = 1;
            // A null uid or bookId is bound as NULL, which no equality test matches, so the result
            // is then empty.
            if (uid == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, uid);
            if (bookId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, bookId);
            stmt.bindLong(argIndex++, status);

            // Integer.MAX_VALUE works as no cap, since a list can hold no more rows than that.
            return readCustomMarks(stmt, Integer.MAX_VALUE);
        } finally {
            stmt.close();
        }
    }

    /** Reads up to limit custommark rows of a SELECT * statement whose arguments are bound. */
    static List<CustomMark> readCustomMarks(SQLiteStatement stmt, int limit) {
        // All eighteen column positions are found by name before the first step, so column order
        // does not matter and a missing column throws before any row is read.
        int uidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "uid");
        int bookIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "book_id");
        int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
        int chapterIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "chapter_id");
        int chapterNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "chapter_name");
        int startOffsetColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "start_offset");
        int endOffsetColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "end_offset");
        int colorColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "color");
        int nightColorColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "night_color");
        int isNoteEndColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "is_note_end");
        int isThickColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "is_thick");
        int strokeStyleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "stroke_style");
        int priorityColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "priority");
        int markContentColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "mark_content");
        int userContentColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "user_content");
        int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "status");
        int createTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");
        int updateTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "update_time");
        List<CustomMark> result = new ArrayList<>();
        // The size test comes before step, so no row is consumed past the limit. With limit 3 and
        // five matches, three marks come back and step is called three times. A limit of 0 or less
        // gives an empty list without stepping.
        while (result.size() < limit && stmt.step()) {
            CustomMark item = new CustomMark();
            item.setUid(stmt.isNull(uidColumn) ? null : stmt.getText(uidColumn));
            item.setBookId(stmt.isNull(bookIdColumn) ? null : stmt.getText(bookIdColumn));
            // Integer columns are read as long and cast to int, which keeps only the low 32 bits
            // of a value out of int range.
            item.setType((int) stmt.getLong(typeColumn));
            item.setChapterId(stmt.isNull(chapterIdColumn) ? null : stmt.getText(chapterIdColumn));
            item.setChapterName(stmt.isNull(chapterNameColumn) ? null : stmt.getText(chapterNameColumn));
            item.setStartOffset((int) stmt.getLong(startOffsetColumn));
            item.setEndOffset((int) stmt.getLong(endOffsetColumn));
            item.setColor((int) stmt.getLong(colorColumn));
            item.setNightColor((int) stmt.getLong(nightColorColumn));
            // Flags are stored as integers: a value such as 1 or 2 becomes true, and 0 becomes
            // false.
            item.setNoteEnd((int) stmt.getLong(isNoteEndColumn) != 0);
            item.setThick((int) stmt.getLong(isThickColumn) != 0);
            item.setStrokeStyle((int) stmt.getLong(strokeStyleColumn));
            item.setPriority((int) stmt.getLong(priorityColumn));
            // Text columns are tested with isNull first, so a NULL reaches the setter as null.
            item.setMarkContent(stmt.isNull(markContentColumn) ? null : stmt.getText(markContentColumn));
            item.setUserContent(stmt.isNull(userContentColumn) ? null : stmt.getText(userContentColumn));
            item.setStatus((int) stmt.getLong(statusColumn));
            // Both timestamps may be NULL and are passed to the converter as a null Long rather
            // than a number.
            Long createTimeValue = stmt.isNull(createTimeColumn) ? null : stmt.getLong(createTimeColumn);
            item.setCreateTime(DateConverter.fromTimestamp(createTimeValue));
            Long updateTimeValue = stmt.isNull(updateTimeColumn) ? null : stmt.getLong(updateTimeColumn);
            item.setUpdateTime(DateConverter.fromTimestamp(updateTimeValue));
            result.add(item);
        }
        // The list is always new and may be empty, but is never null.
        return result;
    }
}
