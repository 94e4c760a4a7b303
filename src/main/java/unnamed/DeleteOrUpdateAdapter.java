/*
 * Room calls createQuery for the SQL and bind for each entity; both switch on the same fixed kind,
 * so placeholder positions must match. The two private helpers bind the shared key columns from a
 * start index. Deleting a record and matching the WHERE clause of an update therefore use the same
 * code and column order. A key field that is null binds NULL and, since NULL equals nothing in
 * SQL, matches no row.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.dao.DateConverter;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.Font;

/**
 * Delete and update adapter of the custom mark and font DAOs. kind chooses both the SQL in
 * createQuery and the binding in bind: 4 deletes a custom mark, 5 updates one, 6 deletes a font,
 * otherwise a font is updated. Rows are matched on the primary key.
 */
public final class DeleteOrUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    public final int kind;

    public DeleteOrUpdateAdapter(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Any kind other than 4, 5 or 6 takes the font update path in both createQuery and bind,
        // so the SQL and the binding stay paired.
        switch (this.kind) {
            case 4:
                // A custom mark's key has six columns, so two marks in the same chapter differ
                // only by type, start_offset or end_offset.
                return "DELETE FROM `custommark` WHERE `uid` = ? AND `book_id` = ? AND `type` = ? AND `chapter_id` = ? AND `start_offset` = ? AND `end_offset` = ?";
            case 5:
                // There are 18 SET placeholders and 6 WHERE placeholders, 24 in all. OR ABORT
                // makes a constraint conflict abort this statement.
                return "UPDATE OR ABORT `custommark` SET `uid` = ?,`book_id` = ?,`type` = ?,`chapter_id` = ?,`chapter_name` = ?,`start_offset` = ?,`end_offset` = ?,`color` = ?,`night_color` = ?,`is_note_end` = ?,`is_thick` = ?,`stroke_style` = ?,`priority` = ?,`mark_content` = ?,`user_content` = ?,`status` = ?,`create_time` = ?,`update_time` = ? WHERE `uid` = ? AND `book_id` = ? AND `type` = ? AND `chapter_id` = ? AND `start_offset` = ? AND `end_offset` = ?";
            case 6:
                return "DELETE FROM `font` WHERE `uid` = ? AND `md5` = ?";
            default:
                return "UPDATE OR ABORT `font` SET `uid` = ?,`url` = ?,`md5` = ?,`path` = ?,`icon` = ?,`title` = ?,`create_time` = ?,`source` = ?,`order` = ?,`version` = ? WHERE `uid` = ? AND `md5` = ?";
        }
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 4:
                // A delete has only the key placeholders, so the helper starts at 1 and fills 1
                // through 6.
                bindCustomMarkKey((CustomMark) entity, statement, 1);
                return;
            case 5:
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
                statement.bindLong(8, (long) customMark.getColor());
                statement.bindLong(9, (long) customMark.getNightColor());
                // isNoteEnd and isThick are stored as integers 1 or 0, since SQLite has no boolean
                // type.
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
                // Both dates go through DateConverter. A null result binds NULL at 17 or 18, so
                // the column is cleared.
                Long createTime = DateConverter.dateToTimestamp(customMark.getCreateTime());
                if (createTime == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, createTime.longValue());
                }
                Long updateTime = DateConverter.dateToTimestamp(customMark.getUpdateTime());
                if (updateTime == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, updateTime.longValue());
                }
                // The WHERE clause takes the key columns again, from the same entity.
                bindCustomMarkKey(customMark, statement, 19);
                return;
            case 6:
                // A font delete binds only uid and md5, at positions 1 and 2.
                bindFontKey((Font) entity, statement, 1);
                return;
            default:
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
                // createTime goes straight to bindLong with no converter, unlike the custom mark's
                // dates, so it is never NULL.
                statement.bindLong(7, font.getCreateTime());
                statement.bindLong(8, (long) font.getSource());
                statement.bindLong(9, (long) font.getOrder());
                statement.bindLong(10, (long) font.getVersion());
                // After the 10 SET values, the helper fills WHERE positions 11 and 12 with uid and
                // md5.
                bindFontKey(font, statement, 11);
                return;
        }
    }

    // Binds uid, book_id, type, chapter_id, start_offset and end_offset from index start on.
    private static void bindCustomMarkKey(CustomMark customMark, SQLiteStatement statement, int start) {
        // The order here must follow the order in the custom mark SQL: uid, book_id, type,
        // chapter_id, start_offset, end_offset.
        if (customMark.getUid() == null) {
            statement.bindNull(start);
        } else {
            statement.bindText(start, customMark.getUid());
        }
        if (customMark.getBookId() == null) {
            statement.bindNull(start + 1);
        } else {
            statement.bindText(start + 1, customMark.getBookId());
        }
        statement.bindLong(start + 2, (long) customMark.getType());
        if (customMark.getChapterId() == null) {
            statement.bindNull(start + 3);
        } else {
            statement.bindText(start + 3, customMark.getChapterId());
        }
        statement.bindLong(start + 4, (long) customMark.getStartOffset());
        statement.bindLong(start + 5, (long) customMark.getEndOffset());
    }

    // Binds uid and md5 from index start on.
    private static void bindFontKey(Font font, SQLiteStatement statement, int start) {
        // md5 is the second key column after uid, so a font row is found by both together.
        if (font.getUid() == null) {
            statement.bindNull(start);
        } else {
            statement.bindText(start, font.getUid());
        }
        if (font.getMd5() == null) {
            statement.bindNull(start + 1);
        } else {
            statement.bindText(start + 1, font.getMd5());
        }
    }
}
