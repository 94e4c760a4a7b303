/*
 * Supplies Room with the INSERT statement and parameter binding for six entity tables, the kind
 * chosen at construction selecting both the SQL and how bind writes the entity. createQuery and
 * bind must agree: each ? in the statement is bound at the 1-based position of its column in the
 * column list. Every statement uses INSERT OR REPLACE, so inserting a row whose key already exists
 * replaces that row.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.dao.DateConverter;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.model.ReadingProgress;

public final class MultiEntityInsertAdapter extends EntityInsertAdapter {
    // Selects the entity: 0 book, 1 bookmark, 2 bookshelf, 3 custom mark, 4 font, otherwise reading progress
    public final int kind;

    /**
     * One instance serves one entity type; bind casts its entity to that type and fails with a
     * ClassCastException otherwise.
     */
    public MultiEntityInsertAdapter(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Placeholder counts match the column lists: book 13, bookmark 9, bookshelf 4, custommark
        // 18, font 10, reading_progress 7.
        switch (this.kind) {
            case 0:
                // On a key conflict SQLite deletes the old row and inserts the new one, so every
                // column takes the new entity's values.
                return "INSERT OR REPLACE INTO `book` (`uid`,`id`,`title`,`cover`,`path`,`language`,`publisher_id`,`author_id`,`publication_date`,`description`,`source`,`generated_cover`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `bookmark` (`uid`,`book_id`,`chapter_id`,`offset_in_chapter`,`chapter_name`,`content`,`order`,`status`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `bookshelf` (`uid`,`book_id`,`added_time`,`order_in_shelf`) VALUES (?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `custommark` (`uid`,`book_id`,`type`,`chapter_id`,`chapter_name`,`start_offset`,`end_offset`,`color`,`night_color`,`is_note_end`,`is_thick`,`stroke_style`,`priority`,`mark_content`,`user_content`,`status`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `font` (`uid`,`url`,`md5`,`path`,`icon`,`title`,`create_time`,`source`,`order`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `reading_progress` (`uid`,`book_id`,`chapter_id`,`offset`,`device`,`progress`,`update_time`) VALUES (?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        // In each case a nullable string is bound as NULL when its getter returns null and as text
        // otherwise, while primitive values are bound directly; indexes follow the column order of
        // createQuery.
        switch (this.kind) {
            case 0:
                Book book = (Book) entity;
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
                if (book.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, book.getTitle());
                }
                if (book.getCover() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, book.getCover());
                }
                if (book.getPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, book.getPath());
                }
                if (book.getLanguage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, book.getLanguage());
                }
                // Publisher and author ids are bound as integers with no null check.
                statement.bindLong(7, book.getPublisherId());
                statement.bindLong(8, book.getAuthorId());
                if (book.getPublicationDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, book.getPublicationDate());
                }
                if (book.getDescription() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, book.getDescription());
                }
                if (book.getSource() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, book.getSource());
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0.
                statement.bindLong(12, book.isGeneratedCover() ? 1 : 0);
                statement.bindLong(13, book.getVersion());
                // Each case returns so control never falls into the next case, which would cast
                // the entity to another type.
                return;
            case 1:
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
                // Widened to long because bindLong is the only integer binder; bookshelf, custom
                // mark and font apply the same cast.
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
                statement.bindLong(7, (long) bookMark.getOrder());
                statement.bindLong(8, (long) bookMark.getStatus());
                // DateConverter turns the Date into a Long; when it yields null the column is
                // written as NULL, not 0.
                Long markCreateTime = DateConverter.dateToTimestamp(bookMark.getCreateTime());
                if (markCreateTime == null) {
                    statement.bindNull(9);
                    return;
                } else {
                    statement.bindLong(9, markCreateTime.longValue());
                    return;
                }
            case 2:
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
                // Added time is bound as text, unlike the create and update times of bookmarks and
                // custom marks, which go through DateConverter as integers.
                if (bookshelf.getAddedTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, bookshelf.getAddedTime());
                }
                statement.bindLong(4, (long) bookshelf.getOrderInShelf());
                return;
            case 3:
                CustomMark customMark = (CustomMark) entity;
                if (customMark.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, customMark.getUid());
                }
                if (customMark.getBookId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, customMark.getBookId());
                }
                // The mark type is stored as an integer at index 3, between book id and chapter
                // id.
                statement.bindLong(3, (long) customMark.getType());
                if (customMark.getChapterId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, customMark.getChapterId());
                }
                if (customMark.getChapterName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, customMark.getChapterName());
                }
                statement.bindLong(6, (long) customMark.getStartOffset());
                statement.bindLong(7, (long) customMark.getEndOffset());
                // Widening keeps the sign, so a value of -1 is stored as -1.
                statement.bindLong(8, (long) customMark.getColor());
                statement.bindLong(9, (long) customMark.getNightColor());
                // Both flags are stored as 1 or 0.
                statement.bindLong(10, customMark.isNoteEnd() ? 1 : 0);
                statement.bindLong(11, customMark.isThick() ? 1 : 0);
                statement.bindLong(12, (long) customMark.getStrokeStyle());
                statement.bindLong(13, (long) customMark.getPriority());
                if (customMark.getMarkContent() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, customMark.getMarkContent());
                }
                if (customMark.getUserContent() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, customMark.getUserContent());
                }
                statement.bindLong(16, (long) customMark.getStatus());
                // Create and update times are converted one after the other and each becomes NULL
                // independently when its converted value is null.
                Long createTime = DateConverter.dateToTimestamp(customMark.getCreateTime());
                if (createTime == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, createTime.longValue());
                }
                Long updateTime = DateConverter.dateToTimestamp(customMark.getUpdateTime());
                if (updateTime == null) {
                    statement.bindNull(18);
                    return;
                } else {
                    statement.bindLong(18, updateTime.longValue());
                    return;
                }
            case 4:
                Font font = (Font) entity;
                if (font.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, font.getUid());
                }
                if (font.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, font.getUrl());
                }
                if (font.getMd5() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, font.getMd5());
                }
                if (font.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, font.getPath());
                }
                if (font.getIcon() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, font.getIcon());
                }
                if (font.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, font.getTitle());
                }
                // Font create time is already a long and is bound directly, with no converter.
                statement.bindLong(7, font.getCreateTime());
                statement.bindLong(8, (long) font.getSource());
                statement.bindLong(9, (long) font.getOrder());
                statement.bindLong(10, (long) font.getVersion());
                return;
            default:
                // Any kind other than 0 to 4 lands here and expects a ReadingProgress.
                ReadingProgress readingProgress = (ReadingProgress) entity;
                if (readingProgress.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, readingProgress.getUid());
                }
                if (readingProgress.getBookId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, readingProgress.getBookId());
                }
                if (readingProgress.getChapterId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, readingProgress.getChapterId());
                }
                statement.bindLong(4, readingProgress.getOffset());
                if (readingProgress.getDevice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, readingProgress.getDevice());
                }
                // Progress is the only value bound as a floating-point number.
                statement.bindDouble(6, readingProgress.getProgress());
                // Update time is bound directly as a long, with no DateConverter step.
                statement.bindLong(7, readingProgress.getUpdateTime());
                return;
        }
    }
}
