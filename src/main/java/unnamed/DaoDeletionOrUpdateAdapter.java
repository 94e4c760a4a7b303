/*
 * Room calls createQuery for the SQL and bind for each entity, and both switch on the same kind,
 * so placeholder k in one string must match bind index k for that kind. Each key column is
 * compared with "= ?". In SQL, NULL never equals anything, so an entity whose key field is null
 * binds NULL there and matches no row. An entity of another class than its kind expects fails the
 * cast in bind.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.dao.DateConverter;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.Bookshelf;

/**
 * Delete and update adapter of the book, bookmark and bookshelf DAOs. kind chooses both the SQL in
 * createQuery and the binding in bind: 0 deletes a book, 1 deletes a bookmark, 2 updates a
 * bookmark, otherwise a bookshelf row is deleted. Rows are matched on the primary key.
 */
public final class DaoDeletionOrUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    public final int kind;

    /**
     * The kind is fixed at construction. Any value other than 0, 1 or 2 takes the bookshelf path
     * in both methods, so the SQL and the binding stay paired.
     */
    public DaoDeletionOrUpdateAdapter(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `book` WHERE `uid` = ? AND `id` = ?";
            case 1:
                // A bookmark's key is four columns. Two bookmarks in the same chapter differ only
                // by offset_in_chapter, so that column must be bound too.
                return "DELETE FROM `bookmark` WHERE `uid` = ? AND `book_id` = ? AND `chapter_id` = ? AND `offset_in_chapter` = ?";
            case 2:
                // Nine SET placeholders come first, then the four key columns of the WHERE clause,
                // 13 in all. OR ABORT makes a constraint conflict abort this statement.
                return "UPDATE OR ABORT `bookmark` SET `uid` = ?,`book_id` = ?,`chapter_id` = ?,`offset_in_chapter` = ?,`chapter_name` = ?,`content` = ?,`order` = ?,`status` = ?,`create_time` = ? WHERE `uid` = ? AND `book_id` = ? AND `chapter_id` = ? AND `offset_in_chapter` = ?";
            default:
                return "DELETE FROM `bookshelf` WHERE `uid` = ? AND `book_id` = ?";
        }
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                Book book = (Book) entity;
                // Each nullable text field goes through bindNull or bindText, so every placeholder
                // is bound even when the field is null.
                if (book.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, book.getUid());
                }
                if (book.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, book.getId());
                }
                return;
            case 1:
                BookMark deleted = (BookMark) entity;
                if (deleted.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, deleted.getUid());
                }
                if (deleted.getBookId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, deleted.getBookId());
                }
                if (deleted.getChapterId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, deleted.getChapterId());
                }
                // The offset is a primitive int, so it is never null; it is widened to long
                // because SQLite integers are bound as long.
                statement.bindLong(4, (long) deleted.getOffSetInChapter());
                return;
            case 2:
                BookMark bookMark = (BookMark) entity;
                if (bookMark.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, bookMark.getUid());
                }
                if (bookMark.getBookId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, bookMark.getBookId());
                }
                if (bookMark.getChapterId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, bookMark.getChapterId());
                }
                statement.bindLong(4, (long) bookMark.getOffSetInChapter());
                if (bookMark.getChapterName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, bookMark.getChapterName());
                }
                if (bookMark.getContent() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, bookMark.getContent());
                }
                // order and status are ints as well and are always bound, at positions 7 and 8 of
                // the SET list.
                statement.bindLong(7, (long) bookMark.getOrder());
                statement.bindLong(8, (long) bookMark.getStatus());
                // create_time is stored as the Long that DateConverter returns. A null result
                // binds NULL, so the column is cleared rather than skipped.
                Long createTime = DateConverter.dateToTimestamp(bookMark.getCreateTime());
                if (createTime == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, createTime.longValue());
                }
                // The WHERE clause takes the key columns again, from the same entity.
                if (bookMark.getUid() == null) {
                    // For a bookmark with offset 120, the value is bound twice: at position 4 in
                    // SET and at position 13 in WHERE. The key is written back unchanged, and the
                    // row is found by that same key.
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, bookMark.getUid());
                }
                if (bookMark.getBookId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, bookMark.getBookId());
                }
                if (bookMark.getChapterId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, bookMark.getChapterId());
                }
                statement.bindLong(13, (long) bookMark.getOffSetInChapter());
                return;
            default:
                // A bookshelf row is keyed by uid and book_id only, so two placeholders are bound.
                Bookshelf bookshelf = (Bookshelf) entity;
                if (bookshelf.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, bookshelf.getUid());
                }
                if (bookshelf.getBookId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, bookshelf.getBookId());
                }
                return;
        }
    }
}
