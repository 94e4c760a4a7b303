/*
 * Runs one parameterised SELECT against a SQLite connection and maps every result row into a list
 * of model objects. invoke takes the connection, picks the SQL and row type from kind, and binds
 * uid, bookId, chapterId and status to the four placeholders in that order. It then resolves
 * column positions by name and steps through the rows. Each branch prepares its own statement and
 * closes it in a finally block. The branches differ only in table, an optional fixed type filter
 * and the entity filled; the three custommark branches map rows identically.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.dao.DateConverter;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.CustomMark;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

// Queries the marks of one chapter; kind 0 reads bookmarks, 1 and 2 custom marks of type 1 or 0, any other kind all custom marks
public final class MarkQueryFunction implements Function1 {

    public final int kind;
    public final String uid;
    public final String bookId;
    public final String chapterId;
    /**
     * Bound as an integer to the last placeholder of every query; rows must match it exactly.
     */
    public final int status;

    /**
     * The argument order puts status first and kind second, unlike the field order, so swapping
     * the two ints compiles but runs a different query.
     */
    public MarkQueryFunction(int status, int kind, String uid, String bookId, String chapterId) {
        this.kind = kind;
        this.uid = uid;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.status = status;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a SQLiteConnection; anything else fails this cast with
        // ClassCastException before any SQL runs.
        SQLiteConnection connection = (SQLiteConnection) o;
        // Every case returns from inside its try, so no break is needed and no case falls through;
        // the finally still runs before the value leaves.
        switch (kind) {
            case 0:
                // sql and stmt are declared here and reused by the later cases, which share the
                // switch block's scope and so assign without redeclaring.
                String sql = "SELECT * FROM bookmark WHERE uid = ? AND book_id = ? AND chapter_id = ? AND status = ?";
                SQLiteStatement stmt = connection.prepare(sql);
                try {
                    // SQLite numbers placeholders from 1; the increments walk 1 to 4 in the same
                    // order as the question marks, so reordering the WHERE clause means reordering
                    // these binds.
                    int argIndex = 1;
                    // A null id binds SQL NULL, and since a comparison with NULL is never true, a
                    // null in any of the three ids yields an empty list rather than an error.
                    if (uid == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, uid);
                    if (bookId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, bookId);
                    if (chapterId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, chapterId);
                    stmt.bindLong(argIndex++, status);

                    // Positions are looked up by name because SELECT * returns columns in table
                    // order; a renamed or dropped column makes the lookup throw before any row is
                    // read.
                    int uidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "uid");
                    int bookIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "book_id");
                    int chapterIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "chapter_id");
                    int offSetInChapterColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "offset_in_chapter");
                    int chapterNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "chapter_name");
                    int contentColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "content");
                    // order is an SQL keyword, but here it is only a name matched against the
                    // result column labels, so no quoting is needed.
                    int orderColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "order");
                    int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "status");
                    int createTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "create_time");

                    // A new list is made per call, so separate invocations never share results.
                    List<BookMark> result = new ArrayList<>();
                    // step advances one row per call and returns false after the last, so a
                    // chapter with no matching rows still returns an empty list, never null.
                    while (stmt.step()) {
                        BookMark item = new BookMark();
                        // Text columns are tested with isNull first, so a missing value stays null
                        // instead of being read as text.
                        item.setUid(stmt.isNull(uidColumn) ? null : stmt.getText(uidColumn));
                        item.setBookId(stmt.isNull(bookIdColumn) ? null : stmt.getText(bookIdColumn));
                        item.setChapterId(stmt.isNull(chapterIdColumn) ? null : stmt.getText(chapterIdColumn));
                        // Integer columns are read as 64-bit and narrowed to int; only the low 32
                        // bits survive, so 4294967297 would become 1.
                        item.setOffSetInChapter((int) stmt.getLong(offSetInChapterColumn));
                        item.setChapterName(stmt.isNull(chapterNameColumn) ? null : stmt.getText(chapterNameColumn));
                        item.setContent(stmt.isNull(contentColumn) ? null : stmt.getText(contentColumn));
                        item.setOrder((int) stmt.getLong(orderColumn));
                        item.setStatus((int) stmt.getLong(statusColumn));
                        // The timestamp is boxed so a NULL column reaches DateConverter as null
                        // rather than as a number.
                        Long createTimeValue = stmt.isNull(createTimeColumn) ? null : stmt.getLong(createTimeColumn);
                        item.setCreateTime(DateConverter.fromTimestamp(createTimeValue));
                        result.add(item);
                    }
                    // The list holds no database resources, so it stays usable after the finally
                    // closes the statement.
                    return result;
                } finally {
                    // Releases the prepared statement on every exit, including throws from
                    // binding, column lookup or a setter.
                    stmt.close();
                }

            case 1:
                // The type filter is a literal in the SQL, so this query still has exactly four
                // placeholders and the same binding sequence as the bookmark query.
                sql = "SELECT * FROM custommark WHERE uid = ? AND book_id = ? AND chapter_id = ? AND type = 1 AND status = ?";
                stmt = connection.prepare(sql);
                try {
                    int argIndex = 1;
                    if (uid == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, uid);
                    if (bookId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, bookId);
                    if (chapterId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, chapterId);
                    // status is the fourth bind in every branch; kind never reaches the SQL and
                    // only chose the text.
                    stmt.bindLong(argIndex++, status);

                    int uidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "uid");
                    int bookIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "book_id");
                    // type is read back even though the WHERE clause fixes it, so each CustomMark
                    // carries the value that matched.
                    int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
                    int chapterIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "chapter_id");
                    int chapterNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "chapter_name");
                    // start_offset and end_offset are copied as stored; nothing here relates one
                    // to the other.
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
                    while (stmt.step()) {
                        CustomMark item = new CustomMark();
                        item.setUid(stmt.isNull(uidColumn) ? null : stmt.getText(uidColumn));
                        item.setBookId(stmt.isNull(bookIdColumn) ? null : stmt.getText(bookIdColumn));
                        // type is read without a null test, straight through getLong and a
                        // narrowing cast.
                        item.setType((int) stmt.getLong(typeColumn));
                        item.setChapterId(stmt.isNull(chapterIdColumn) ? null : stmt.getText(chapterIdColumn));
                        item.setChapterName(stmt.isNull(chapterNameColumn) ? null : stmt.getText(chapterNameColumn));
                        item.setStartOffset((int) stmt.getLong(startOffsetColumn));
                        item.setEndOffset((int) stmt.getLong(endOffsetColumn));
                        item.setColor((int) stmt.getLong(colorColumn));
                        item.setNightColor((int) stmt.getLong(nightColorColumn));
                        // Flags are stored as integers and any non-zero value is true, so 2 gives
                        // true and 0 gives false; the cast to int comes before the test, so
                        // 4294967296 narrows to 0 and reads as false.
                        item.setNoteEnd((int) stmt.getLong(isNoteEndColumn) != 0);
                        item.setThick((int) stmt.getLong(isThickColumn) != 0);
                        item.setStrokeStyle((int) stmt.getLong(strokeStyleColumn));
                        item.setPriority((int) stmt.getLong(priorityColumn));
                        // mark_content and user_content are optional text and stay null when the
                        // column is NULL.
                        item.setMarkContent(stmt.isNull(markContentColumn) ? null : stmt.getText(markContentColumn));
                        item.setUserContent(stmt.isNull(userContentColumn) ? null : stmt.getText(userContentColumn));
                        item.setStatus((int) stmt.getLong(statusColumn));
                        // Both timestamps go through the same null-preserving conversion as in the
                        // bookmark branch.
                        Long createTimeValue = stmt.isNull(createTimeColumn) ? null : stmt.getLong(createTimeColumn);
                        item.setCreateTime(DateConverter.fromTimestamp(createTimeValue));
                        Long updateTimeValue = stmt.isNull(updateTimeColumn) ? null : stmt.getLong(updateTimeColumn);
                        item.setUpdateTime(DateConverter.fromTimestamp(updateTimeValue));
                        result.add(item);
                    }
                    return result;
                } finally {
                    stmt.close();
                }

            case 2:
                // Identical to the branch above except for type = 0; any change to the custommark
                // mapping must be made here, in the branch above and in the default branch alike.
                sql = "SELECT * FROM custommark WHERE uid = ? AND book_id = ? AND chapter_id = ? AND type = 0 AND status = ?";
                stmt = connection.prepare(sql);
                try {
                    int argIndex = 1;
                    if (uid == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, uid);
                    if (bookId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, bookId);
                    if (chapterId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, chapterId);
                    stmt.bindLong(argIndex++, status);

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
                    // Each row builds a fresh CustomMark, so list entries never alias one another.
                    while (stmt.step()) {
                        CustomMark item = new CustomMark();
                        item.setUid(stmt.isNull(uidColumn) ? null : stmt.getText(uidColumn));
                        item.setBookId(stmt.isNull(bookIdColumn) ? null : stmt.getText(bookIdColumn));
                        item.setType((int) stmt.getLong(typeColumn));
                        item.setChapterId(stmt.isNull(chapterIdColumn) ? null : stmt.getText(chapterIdColumn));
                        item.setChapterName(stmt.isNull(chapterNameColumn) ? null : stmt.getText(chapterNameColumn));
                        item.setStartOffset((int) stmt.getLong(startOffsetColumn));
                        item.setEndOffset((int) stmt.getLong(endOffsetColumn));
                        item.setColor((int) stmt.getLong(colorColumn));
                        item.setNightColor((int) stmt.getLong(nightColorColumn));
                        item.setNoteEnd((int) stmt.getLong(isNoteEndColumn) != 0);
                        item.setThick((int) stmt.getLong(isThickColumn) != 0);
                        item.setStrokeStyle((int) stmt.getLong(strokeStyleColumn));
                        item.setPriority((int) stmt.getLong(priorityColumn));
                        item.setMarkContent(stmt.isNull(markContentColumn) ? null : stmt.getText(markContentColumn));
                        item.setUserContent(stmt.isNull(userContentColumn) ? null : stmt.getText(userContentColumn));
                        item.setStatus((int) stmt.getLong(statusColumn));
                        Long createTimeValue = stmt.isNull(createTimeColumn) ? null : stmt.getLong(createTimeColumn);
                        item.setCreateTime(DateConverter.fromTimestamp(createTimeValue));
                        Long updateTimeValue = stmt.isNull(updateTimeColumn) ? null : stmt.getLong(updateTimeColumn);
                        item.setUpdateTime(DateConverter.fromTimestamp(updateTimeValue));
                        result.add(item);
                    }
                    return result;
                } finally {
                    stmt.close();
                }

            default:
                // With no type condition this returns marks of every type for the chapter, still
                // filtered by user, book, chapter and status.
                sql = "SELECT * FROM custommark WHERE uid = ? AND book_id = ? AND chapter_id = ? AND status = ?";
                // prepare sits outside the try, so if it throws there is no statement to close and
                // the exception leaves invoke directly.
                stmt = connection.prepare(sql);
                try {
                    int argIndex = 1;
                    if (uid == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, uid);
                    if (bookId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, bookId);
                    if (chapterId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, chapterId);
                    stmt.bindLong(argIndex++, status);

                    int uidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "uid");
                    int bookIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "book_id");
                    // Here the type column is the only way for callers to tell the kinds of mark
                    // apart in the returned list.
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
                    // Rows arrive in whatever order SQLite produces, since none of the queries has
                    // an ORDER BY.
                    while (stmt.step()) {
                        CustomMark item = new CustomMark();
                        item.setUid(stmt.isNull(uidColumn) ? null : stmt.getText(uidColumn));
                        item.setBookId(stmt.isNull(bookIdColumn) ? null : stmt.getText(bookIdColumn));
                        // Narrowed like every other integer column, so a type outside int range
                        // wraps.
                        item.setType((int) stmt.getLong(typeColumn));
                        item.setChapterId(stmt.isNull(chapterIdColumn) ? null : stmt.getText(chapterIdColumn));
                        item.setChapterName(stmt.isNull(chapterNameColumn) ? null : stmt.getText(chapterNameColumn));
                        item.setStartOffset((int) stmt.getLong(startOffsetColumn));
                        item.setEndOffset((int) stmt.getLong(endOffsetColumn));
                        item.setColor((int) stmt.getLong(colorColumn));
                        item.setNightColor((int) stmt.getLong(nightColorColumn));
                        item.setNoteEnd((int) stmt.getLong(isNoteEndColumn) != 0);
                        item.setThick((int) stmt.getLong(isThickColumn) != 0);
                        item.setStrokeStyle((int) stmt.getLong(strokeStyleColumn));
                        item.setPriority((int) stmt.getLong(priorityColumn));
                        item.setMarkContent(stmt.isNull(markContentColumn) ? null : stmt.getText(markContentColumn));
                        item.setUserContent(stmt.isNull(userContentColumn) ? null : stmt.getText(userContentColumn));
                        item.setStatus((int) stmt.getLong(statusColumn));
                        Long createTimeValue = stmt.isNull(createTimeColumn) ? null : stmt.getLong(createTimeColumn);
                        item.setCreateTime(DateConverter.fromTimestamp(createTimeValue));
                        Long updateTimeValue = stmt.isNull(updateTimeColumn) ? null : stmt.getLong(updateTimeColumn);
                        item.setUpdateTime(DateConverter.fromTimestamp(updateTimeValue));
                        result.add(item);
                    }
                    return result;
                } finally {
                    stmt.close();
                }
        }
    }
}
