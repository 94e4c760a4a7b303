package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.dao.DateConverter;
import com.valmera.evolvereader.model.CustomMark;

import kotlin.jvm.functions.Function1;

/**
 * The custom mark of one chapter at exactly startOffset and endOffset, or null when there is none.
 * CustomMarkDao_Impl passes kind 2, the only kind.
 */
public final class PositionQuery implements Function1 {
    public final int kind;
    public final String uid;
    public final String bookId;
    public final String chapterId;
    public final int startOffset;
    public final int endOffset;

    public PositionQuery(String uid, String bookId, String chapterId, int startOffset, int endOffset, int kind) {
        this.kind = kind;
        this.uid = uid;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String sql = "SELECT * FROM custommark WHERE uid = ? AND book_id = ? AND chapter_id = ? AND start_offset = ? AND end_offset = ?";
        SQLiteStatement stmt = ((SQLiteConnection) obj).prepare(sql);
        try {
            int argIndex = 1;
            if (uid == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, uid);
            if (bookId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, bookId);
            if (chapterId == null) stmt.bindNull(argIndex++); else stmt.bindText(argIndex++, chapterId);
            stmt.bindLong(argIndex++, startOffset);
            stmt.bindLong(argIndex++, endOffset);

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
            // Only the first row is read; the key allows one row per type at a position.
            if (stmt.step()) {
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
                return item;
            }
            return null;
        } finally {
            stmt.close();
        }
    }
}
