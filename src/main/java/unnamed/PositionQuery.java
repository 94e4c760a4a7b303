package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.model.CustomMark;

import java.util.List;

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

            // Only the first row is read; the key allows one row per type at a position.
            List<CustomMark> rows = BookMarksQuery.readCustomMarks(stmt, 1);
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            stmt.close();
        }
    }
}
