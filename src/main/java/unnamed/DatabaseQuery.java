/*
 * Runs one of several fixed SQL statements on a SQLiteConnection passed to invoke, chosen by
 * queryType. Each statement binds uid as parameter 1 and key as parameter 2. Deletes return
 * Unit.INSTANCE. List queries build one model object per row, and single-row queries return a Font
 * or null. Every prepared statement is closed in a finally block, whether the step succeeds,
 * throws or returns.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.model.ReadingProgress;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DatabaseQuery implements Function1 {

    /**
     * Selects the branch: 0 deletes bookmarks, 1 lists bookshelf rows, 2 finds a font by md5, 3
     * deletes fonts by title, 4 and 5 find a font by title, and any other value lists reading
     * progress.
     */
    public final int queryType;
    public final String uid;
    /**
     * Second bound value; depending on queryType it is matched against book_id, md5 or title.
     */
    public final String key;

    public DatabaseQuery(String uid, String key, int queryType) {
        this.queryType = queryType;
        this.uid = uid;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a SQLiteConnection; any other object fails the cast with
        // ClassCastException before a statement is prepared.
        switch (this.queryType) {
            case 0:
                SQLiteStatement sQLiteStatementPrepare = ((SQLiteConnection) obj).prepare("DELETE FROM bookmark WHERE uid = ? AND book_id = ?");
                try {
                    String str = this.uid;
                    // A null binds SQL NULL, and because NULL = NULL is not true in SQL, a null
                    // uid matches no rows and a delete removes nothing.
                    if (str == null) {
                        sQLiteStatementPrepare.bindNull(1);
                    } else {
                        sQLiteStatementPrepare.bindText(1, str);
                    }
                    String str2 = this.key;
                    if (str2 == null) {
                        sQLiteStatementPrepare.bindNull(2);
                    } else {
                        sQLiteStatementPrepare.bindText(2, str2);
                    }
                    // A DELETE produces no rows, so a single step runs it to completion and its
                    // result is not inspected.
                    sQLiteStatementPrepare.step();
                    return Unit.INSTANCE;
                } finally {
                    // Closing in finally releases the native statement even when binding or
                    // stepping throws.
                    sQLiteStatementPrepare.close();
                }
            case 1:
                // Every bookshelf row for this uid and book_id is returned.
                SQLiteStatement sQLiteStatementPrepare2 = ((SQLiteConnection) obj).prepare("SELECT * FROM bookshelf WHERE uid = ? AND book_id = ?");
                try {
                    String str3 = this.uid;
                    if (str3 == null) {
                        sQLiteStatementPrepare2.bindNull(1);
                    } else {
                        sQLiteStatementPrepare2.bindText(1, str3);
                    }
                    String str4 = this.key;
                    if (str4 == null) {
                        sQLiteStatementPrepare2.bindNull(2);
                    } else {
                        sQLiteStatementPrepare2.bindText(2, str4);
                    }
                    // Column positions are looked up by name once, before stepping, so SELECT *
                    // column order does not matter; a missing column throws here.
                    int columnIndexOrThrow28 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare2, "uid");
                    int columnIndexOrThrow29 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare2, "book_id");
                    int columnIndexOrThrow30 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare2, "added_time");
                    int columnIndexOrThrow31 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare2, "order_in_shelf");
                    ArrayList arrayList = new ArrayList();
                    // Each true step moves to the next row, so no matching rows yields an empty
                    // list rather than null.
                    while (sQLiteStatementPrepare2.step()) {
                        // Text columns are checked with isNull first so that SQL NULL becomes a
                        // Java null instead of text.
                        Bookshelf bookshelf = new Bookshelf(sQLiteStatementPrepare2.isNull(columnIndexOrThrow28) ? null : sQLiteStatementPrepare2.getText(columnIndexOrThrow28), sQLiteStatementPrepare2.isNull(columnIndexOrThrow29) ? null : sQLiteStatementPrepare2.getText(columnIndexOrThrow29));
                        bookshelf.setAddedTime(sQLiteStatementPrepare2.isNull(columnIndexOrThrow30) ? null : sQLiteStatementPrepare2.getText(columnIndexOrThrow30));
                        // order_in_shelf is read as a 64-bit value and narrowed to int, so
                        // anything outside the int range wraps.
                        bookshelf.setOrderInShelf((int) sQLiteStatementPrepare2.getLong(columnIndexOrThrow31));
                        arrayList.add(bookshelf);
                    }
                    return arrayList;
                } finally {
                    sQLiteStatementPrepare2.close();
                }
            case 2:
                // Only the first row is read; further rows with the same uid and md5 are ignored,
                // and no row gives null.
                SQLiteStatement sQLiteStatementPrepare3 = ((SQLiteConnection) obj).prepare("SELECT * FROM font WHERE uid = ? AND md5 = ?");
                try {
                    String str5 = this.uid;
                    if (str5 == null) {
                        sQLiteStatementPrepare3.bindNull(1);
                    } else {
                        sQLiteStatementPrepare3.bindText(1, str5);
                    }
                    String str6 = this.key;
                    if (str6 == null) {
                        sQLiteStatementPrepare3.bindNull(2);
                    } else {
                        sQLiteStatementPrepare3.bindText(2, str6);
                    }
                    int columnIndexOrThrow32 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "uid");
                    int columnIndexOrThrow33 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "url");
                    int columnIndexOrThrow34 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "md5");
                    int columnIndexOrThrow35 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "path");
                    int columnIndexOrThrow36 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "icon");
                    int columnIndexOrThrow37 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "title");
                    int columnIndexOrThrow38 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "create_time");
                    int columnIndexOrThrow39 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "source");
                    // The column is looked up as the plain name order; the SQL text elsewhere
                    // quotes it with backticks because ORDER is a keyword.
                    int columnIndexOrThrow40 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "order");
                    int columnIndexOrThrow41 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare3, "version");
                    // if rather than while: at most one Font is built.
                    if (sQLiteStatementPrepare3.step()) {
                        // The constructor takes values in the order uid, title, url, md5, source,
                        // order, which differs from the order the indices were resolved in; the
                        // remaining columns are filled in by setters below.
                        Font font = new Font(sQLiteStatementPrepare3.isNull(columnIndexOrThrow32) ? null : sQLiteStatementPrepare3.getText(columnIndexOrThrow32), sQLiteStatementPrepare3.isNull(columnIndexOrThrow37) ? null : sQLiteStatementPrepare3.getText(columnIndexOrThrow37), sQLiteStatementPrepare3.isNull(columnIndexOrThrow33) ? null : sQLiteStatementPrepare3.getText(columnIndexOrThrow33), sQLiteStatementPrepare3.isNull(columnIndexOrThrow34) ? null : sQLiteStatementPrepare3.getText(columnIndexOrThrow34), (int) sQLiteStatementPrepare3.getLong(columnIndexOrThrow39), (int) sQLiteStatementPrepare3.getLong(columnIndexOrThrow40));
                        font.setPath(sQLiteStatementPrepare3.isNull(columnIndexOrThrow35) ? null : sQLiteStatementPrepare3.getText(columnIndexOrThrow35));
                        font.setIcon(sQLiteStatementPrepare3.isNull(columnIndexOrThrow36) ? null : sQLiteStatementPrepare3.getText(columnIndexOrThrow36));
                        // create_time stays a long with no narrowing, unlike source, order and
                        // version.
                        font.setCreateTime(sQLiteStatementPrepare3.getLong(columnIndexOrThrow38));
                        font.setVersion((int) sQLiteStatementPrepare3.getLong(columnIndexOrThrow41));
                        return font;
                    }
                    return null;
                } finally {
                    sQLiteStatementPrepare3.close();
                }
            case 3:
                // Removes every font row whose uid and title match, not just one.
                SQLiteStatement sQLiteStatementPrepare4 = ((SQLiteConnection) obj).prepare("DELETE FROM font WHERE uid = ? AND title = ?");
                try {
                    String str7 = this.uid;
                    if (str7 == null) {
                        sQLiteStatementPrepare4.bindNull(1);
                    } else {
                        sQLiteStatementPrepare4.bindText(1, str7);
                    }
                    String str8 = this.key;
                    if (str8 == null) {
                        sQLiteStatementPrepare4.bindNull(2);
                    } else {
                        sQLiteStatementPrepare4.bindText(2, str8);
                    }
                    sQLiteStatementPrepare4.step();
                    return Unit.INSTANCE;
                } finally {
                    sQLiteStatementPrepare4.close();
                }
            case 4:
                // Rows are sorted by ascending order value, so the single row read is the matching
                // font with the smallest order; for example, rows with order 3 and 1 give the one
                // with 1.
                SQLiteStatement sQLiteStatementPrepare5 = ((SQLiteConnection) obj).prepare("SELECT * FROM font WHERE uid = ? AND title = ? ORDER BY `order`");
                try {
                    String str9 = this.uid;
                    if (str9 == null) {
                        sQLiteStatementPrepare5.bindNull(1);
                    } else {
                        sQLiteStatementPrepare5.bindText(1, str9);
                    }
                    String str10 = this.key;
                    if (str10 == null) {
                        sQLiteStatementPrepare5.bindNull(2);
                    } else {
                        sQLiteStatementPrepare5.bindText(2, str10);
                    }
                    int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "uid");
                    int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "url");
                    int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "md5");
                    int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "path");
                    int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "icon");
                    int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "title");
                    int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "create_time");
                    int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "source");
                    int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "order");
                    int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare5, "version");
                    // Same row mapping as the md5 lookup: at most one Font, or null when nothing
                    // matches.
                    if (sQLiteStatementPrepare5.step()) {
                        Font font2 = new Font(sQLiteStatementPrepare5.isNull(columnIndexOrThrow) ? null : sQLiteStatementPrepare5.getText(columnIndexOrThrow), sQLiteStatementPrepare5.isNull(columnIndexOrThrow6) ? null : sQLiteStatementPrepare5.getText(columnIndexOrThrow6), sQLiteStatementPrepare5.isNull(columnIndexOrThrow2) ? null : sQLiteStatementPrepare5.getText(columnIndexOrThrow2), sQLiteStatementPrepare5.isNull(columnIndexOrThrow3) ? null : sQLiteStatementPrepare5.getText(columnIndexOrThrow3), (int) sQLiteStatementPrepare5.getLong(columnIndexOrThrow8), (int) sQLiteStatementPrepare5.getLong(columnIndexOrThrow9));
                        font2.setPath(sQLiteStatementPrepare5.isNull(columnIndexOrThrow4) ? null : sQLiteStatementPrepare5.getText(columnIndexOrThrow4));
                        font2.setIcon(sQLiteStatementPrepare5.isNull(columnIndexOrThrow5) ? null : sQLiteStatementPrepare5.getText(columnIndexOrThrow5));
                        font2.setCreateTime(sQLiteStatementPrepare5.getLong(columnIndexOrThrow7));
                        font2.setVersion((int) sQLiteStatementPrepare5.getLong(columnIndexOrThrow10));
                        return font2;
                    }
                    return null;
                } finally {
                    sQLiteStatementPrepare5.close();
                }
            case 5:
                // Same lookup as the ordered title query but without ORDER BY, so when several
                // rows match, the query itself does not fix which one comes first.
                SQLiteStatement sQLiteStatementPrepare6 = ((SQLiteConnection) obj).prepare("SELECT * FROM font WHERE uid = ? AND title = ?");
                try {
                    String str11 = this.uid;
                    if (str11 == null) {
                        sQLiteStatementPrepare6.bindNull(1);
                    } else {
                        sQLiteStatementPrepare6.bindText(1, str11);
                    }
                    String str12 = this.key;
                    if (str12 == null) {
                        sQLiteStatementPrepare6.bindNull(2);
                    } else {
                        sQLiteStatementPrepare6.bindText(2, str12);
                    }
                    int columnIndexOrThrow11 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "uid");
                    int columnIndexOrThrow12 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "url");
                    int columnIndexOrThrow13 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "md5");
                    int columnIndexOrThrow14 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "path");
                    int columnIndexOrThrow15 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "icon");
                    int columnIndexOrThrow16 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "title");
                    int columnIndexOrThrow17 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "create_time");
                    int columnIndexOrThrow18 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "source");
                    int columnIndexOrThrow19 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "order");
                    int columnIndexOrThrow20 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare6, "version");
                    if (sQLiteStatementPrepare6.step()) {
                        Font font3 = new Font(sQLiteStatementPrepare6.isNull(columnIndexOrThrow11) ? null : sQLiteStatementPrepare6.getText(columnIndexOrThrow11), sQLiteStatementPrepare6.isNull(columnIndexOrThrow16) ? null : sQLiteStatementPrepare6.getText(columnIndexOrThrow16), sQLiteStatementPrepare6.isNull(columnIndexOrThrow12) ? null : sQLiteStatementPrepare6.getText(columnIndexOrThrow12), sQLiteStatementPrepare6.isNull(columnIndexOrThrow13) ? null : sQLiteStatementPrepare6.getText(columnIndexOrThrow13), (int) sQLiteStatementPrepare6.getLong(columnIndexOrThrow18), (int) sQLiteStatementPrepare6.getLong(columnIndexOrThrow19));
                        font3.setPath(sQLiteStatementPrepare6.isNull(columnIndexOrThrow14) ? null : sQLiteStatementPrepare6.getText(columnIndexOrThrow14));
                        font3.setIcon(sQLiteStatementPrepare6.isNull(columnIndexOrThrow15) ? null : sQLiteStatementPrepare6.getText(columnIndexOrThrow15));
                        font3.setCreateTime(sQLiteStatementPrepare6.getLong(columnIndexOrThrow17));
                        font3.setVersion((int) sQLiteStatementPrepare6.getLong(columnIndexOrThrow20));
                        return font3;
                    }
                    return null;
                } finally {
                    sQLiteStatementPrepare6.close();
                }
            // Any queryType not listed above, negatives included, lands here and reads reading
            // progress.
            default:
                SQLiteStatement sQLiteStatementPrepare7 = ((SQLiteConnection) obj).prepare("SELECT * FROM reading_progress WHERE uid = ? AND book_id = ?");
                try {
                    String str13 = this.uid;
                    if (str13 == null) {
                        sQLiteStatementPrepare7.bindNull(1);
                    } else {
                        sQLiteStatementPrepare7.bindText(1, str13);
                    }
                    String str14 = this.key;
                    if (str14 == null) {
                        sQLiteStatementPrepare7.bindNull(2);
                    } else {
                        sQLiteStatementPrepare7.bindText(2, str14);
                    }
                    int columnIndexOrThrow21 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare7, "uid");
                    int columnIndexOrThrow22 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare7, "book_id");
                    int columnIndexOrThrow23 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare7, "chapter_id");
                    int columnIndexOrThrow24 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare7, "offset");
                    int columnIndexOrThrow25 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare7, "device");
                    int columnIndexOrThrow26 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare7, "progress");
                    int columnIndexOrThrow27 = SQLiteStatementUtil.getColumnIndexOrThrow(sQLiteStatementPrepare7, "update_time");
                    // All matching progress rows are collected; an empty result gives an empty
                    // list.
                    ArrayList arrayList2 = new ArrayList();
                    while (sQLiteStatementPrepare7.step()) {
                        ReadingProgress readingProgress = new ReadingProgress();
                        readingProgress.setUid(sQLiteStatementPrepare7.isNull(columnIndexOrThrow21) ? null : sQLiteStatementPrepare7.getText(columnIndexOrThrow21));
                        readingProgress.setBookId(sQLiteStatementPrepare7.isNull(columnIndexOrThrow22) ? null : sQLiteStatementPrepare7.getText(columnIndexOrThrow22));
                        readingProgress.setChapterId(sQLiteStatementPrepare7.isNull(columnIndexOrThrow23) ? null : sQLiteStatementPrepare7.getText(columnIndexOrThrow23));
                        // offset is narrowed from long to int, so values beyond the int range
                        // wrap.
                        readingProgress.setOffset((int) sQLiteStatementPrepare7.getLong(columnIndexOrThrow24));
                        readingProgress.setDevice(sQLiteStatementPrepare7.isNull(columnIndexOrThrow25) ? null : sQLiteStatementPrepare7.getText(columnIndexOrThrow25));
                        // progress is stored as a double and narrowed to float, which can lose
                        // precision.
                        readingProgress.setProgress((float) sQLiteStatementPrepare7.getDouble(columnIndexOrThrow26));
                        // update_time keeps the full long value.
                        readingProgress.setUpdateTime(sQLiteStatementPrepare7.getLong(columnIndexOrThrow27));
                        arrayList2.add(readingProgress);
                    }
                    return arrayList2;
                } finally {
                    sQLiteStatementPrepare7.close();
                }
        }
    }
}
