/*
 * Runs the shelf lookup on the connection passed to invoke and returns every matching row as a
 * Bookshelf in an ArrayList. It binds the ids, then the user id, and looks up each column's
 * position by name once before stepping through the rows. The statement is closed in finally,
 * whether binding, reading or stepping throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.model.Bookshelf;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Runs the "book_id IN (...) AND uid = ?" shelf query built by loadAllByIdsAndUserId. The ids fill
 * parameters 1 to inputSize and userId the one after them.
 */
public final class BookShelfIdsQuery implements Function1 {
    public final String sql;
    public final String[] bookIds;
    /**
     * Must equal the number of id placeholders in sql, because it, not bookIds.length, sets where
     * userId is bound; with three ids they fill 1 to 3 and userId goes to 4.
     */
    public final int inputSize;
    public final String userId;

    public BookShelfIdsQuery(String sql, String[] bookIds, int inputSize, String userId) {
        this.sql = sql;
        this.bookIds = bookIds;
        this.inputSize = inputSize;
        this.userId = userId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteStatement stmt = ((SQLiteConnection) obj).prepare(this.sql);
        try {
            // A null array still fills placeholder 1 with NULL, matching the single placeholder
            // the SQL was built with.
            if (this.bookIds == null) {
                stmt.bindNull(1);
            } else {
                // SQLite parameter indexes start at 1; a null entry is bound as NULL.
                int argIndex = 1;
                for (String bookId : this.bookIds) {
                    if (bookId == null) {
                        stmt.bindNull(argIndex);
                    } else {
                        stmt.bindText(argIndex, bookId);
                    }
                    argIndex++;
                }
            }
            int userIdIndex = this.inputSize + 1;
            if (this.userId == null) {
                stmt.bindNull(userIdIndex);
            } else {
                stmt.bindText(userIdIndex, this.userId);
            }
            // Throws before any row is read if the result has no column of that name.
            int uidColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "uid");
            int bookIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "book_id");
            int addedTimeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "added_time");
            int orderInShelfColumn = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "order_in_shelf");
            ArrayList<Bookshelf> result = new ArrayList<>();
            while (stmt.step()) {
                Bookshelf bookshelf = new Bookshelf(stmt.isNull(uidColumn) ? null : stmt.getText(uidColumn), stmt.isNull(bookIdColumn) ? null : stmt.getText(bookIdColumn));
                bookshelf.setAddedTime(stmt.isNull(addedTimeColumn) ? null : stmt.getText(addedTimeColumn));
                // Unlike the three text columns, this value is not checked for NULL before it is
                // read and narrowed to int.
                bookshelf.setOrderInShelf((int) stmt.getLong(orderInShelfColumn));
                result.add(bookshelf);
            }
            // A query with no matching rows returns an empty list, not null.
            return result;
        } finally {
            stmt.close();
        }
    }
}
