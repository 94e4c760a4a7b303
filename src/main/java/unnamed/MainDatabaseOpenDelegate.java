/*
 * Tells Room how to create, drop and check a version 3 schema of six tables: book, bookmark,
 * bookshelf, reading_progress, custommark and font. createAllTables runs the DDL and records the
 * identity hash in room_master_table. onValidateSchema rebuilds the expected shape of each table
 * and compares it with what the database file holds. The lifecycle hooks pass the connection to
 * the database object on open and clear FTS triggers before migrating. The CREATE statements, the
 * expected columns in the validator and the hash given to super must change together.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.valmera.evolvereader.database.MainDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class MainDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * The database that owns this delegate; only onOpen uses it.
     */
    public final MainDatabase_Impl database;

    public MainDatabaseOpenDelegate(MainDatabase_Impl database) {
        // Passes schema version 3, then the identity hash and the legacy hash that Room checks
        // against what an existing file records. The first string must equal the value written
        // into room_master_table in createAllTables.
        super(3, "2041ef06da3f900e195ca5617ccb5d10", "bfd85a65e7bb6836d0f0f8d30c2f9215");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // Every table is created with IF NOT EXISTS, so a table that already exists keeps its
        // current columns; only the validator catches a difference. The book key is the pair (uid,
        // id), so the same id may appear under different uid values.
        SQLite.execSQL(
                connection, "CREATE TABLE IF NOT EXISTS `book` (`uid` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT, `cover` TEXT, `path` TEXT, `language` TEXT, `publisher_id` INTEGER NOT NULL, `author_id` INTEGER NOT NULL, `publication_date` TEXT, `description` TEXT, `source` TEXT, `generated_cover` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`uid`, `id`))");
        // A bookmark is identified by user, book, chapter and offset together, so two rows with
        // the same four values cannot both exist. `order` is quoted with backticks because it is
        // an SQL keyword.
        SQLite.execSQL(
                connection, "CREATE TABLE IF NOT EXISTS `bookmark` (`uid` TEXT NOT NULL, `book_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `offset_in_chapter` INTEGER NOT NULL, `chapter_name` TEXT, `content` TEXT, `order` INTEGER NOT NULL, `status` INTEGER NOT NULL, `create_time` INTEGER, PRIMARY KEY(`uid`, `book_id`, `chapter_id`, `offset_in_chapter`))");
        // One row per (uid, book_id) pair; order_in_shelf has no uniqueness constraint, so ties
        // are possible.
        SQLite.execSQL(
                connection, "CREATE TABLE IF NOT EXISTS `bookshelf` (`uid` TEXT NOT NULL, `book_id` TEXT NOT NULL, `added_time` TEXT, `order_in_shelf` INTEGER NOT NULL, PRIMARY KEY(`uid`, `book_id`))");
        // update_time defaults to 0, and the validator expects that default as the string "0";
        // changing one without the other fails validation. The key (uid, book_id) allows one
        // progress row per book for each uid.
        SQLite.execSQL(
                connection, "CREATE TABLE IF NOT EXISTS `reading_progress` (`uid` TEXT NOT NULL, `book_id` TEXT NOT NULL, `chapter_id` TEXT, `offset` INTEGER NOT NULL, `device` TEXT, `progress` REAL NOT NULL, `update_time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uid`, `book_id`))");
        // The six-column key makes a mark unique per user, book, type, chapter and exact start and
        // end offsets, so the same span may carry marks of different types.
        SQLite.execSQL(
                connection, "CREATE TABLE IF NOT EXISTS `custommark` (`uid` TEXT NOT NULL, `book_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `chapter_id` TEXT NOT NULL, `chapter_name` TEXT, `start_offset` INTEGER NOT NULL, `end_offset` INTEGER NOT NULL, `color` INTEGER NOT NULL, `night_color` INTEGER NOT NULL, `is_note_end` INTEGER NOT NULL, `is_thick` INTEGER NOT NULL, `stroke_style` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `mark_content` TEXT NOT NULL, `user_content` TEXT, `status` INTEGER NOT NULL, `create_time` INTEGER, `update_time` INTEGER, PRIMARY KEY(`uid`, `book_id`, `type`, `chapter_id`, `start_offset`, `end_offset`))");
        // Fonts are keyed by uid and md5, so each md5 may appear once per uid.
        SQLite.execSQL(
                connection, "CREATE TABLE IF NOT EXISTS `font` (`uid` TEXT NOT NULL, `url` TEXT, `md5` TEXT NOT NULL, `path` TEXT, `icon` TEXT, `title` TEXT, `create_time` INTEGER NOT NULL, `source` INTEGER NOT NULL, `order` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`uid`, `md5`))");
        // Room's own bookkeeping table, which dropAllTables leaves in place.
        SQLite.execSQL(
                connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, and INSERT OR REPLACE overwrites any earlier value, so
        // after creation the stored hash matches the one given to super.
        SQLite.execSQL(
                connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2041ef06da3f900e195ca5617ccb5d10')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Removes the six entity tables in the order they were created. No foreign keys are
        // declared, so the order carries no dependency, and room_master_table is kept.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `book`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `bookmark`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `bookshelf`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `reading_progress`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `custommark`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `font`");
    }

    /**
     * Nothing extra runs after the tables are first created.
     */
    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        // Hands the open connection to the database so it can start tracking table changes.
        database.initInvalidationTracker(connection);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        // Removes Room's FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * No work runs after migration.
     */
    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public final ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Builds the expected description of book and compares it with TableInfo.read, which reads
        // the live table from the connection. Each Column takes the name, SQL type, not-null flag,
        // 1-based position in the primary key (0 when outside it), default value as SQL text or
        // null, and origin. The map capacity matches the column count.
        HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(13);
        // Positions 1 and 2 mirror PRIMARY KEY(`uid`, `id`); swapping them in only one place makes
        // the comparison fail.
        _columnsBook.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // A nullable TEXT column passes false for not-null, matching a column declared without NOT
        // NULL.
        _columnsBook.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("publisher_id", new TableInfo.Column("publisher_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("publication_date", new TableInfo.Column("publication_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("generated_cover", new TableInfo.Column("generated_cover", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBook = new TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(connection, "book");
        // On the first table that does not match, the method returns at once, so later tables go
        // unchecked and only one difference is reported.
        if (!_infoBook.equals(_existingBook)) {
            // The message names the table and its entity class and prints both descriptions, which
            // is what shows when validation fails.
            return new RoomOpenDelegate.ValidationResult(false, "book(com.valmera.evolvereader.model.Book).\n"
                    + " Expected:\n" + _infoBook + "\n" + " Found:\n" + _existingBook);
        }
        // Bookmark follows the same pattern, with four key columns in the order uid, book_id,
        // chapter_id, offset_in_chapter.
        HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(9);
        _columnsBookmark.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("offset_in_chapter", new TableInfo.Column("offset_in_chapter", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The map key and column name are unquoted here even though the DDL quotes `order`; the
        // backticks only matter for SQL parsing.
        _columnsBookmark.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // create_time is the only nullable INTEGER in this table, matching INTEGER without NOT
        // NULL in the DDL.
        _columnsBookmark.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(connection, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
            return new RoomOpenDelegate.ValidationResult(false, "bookmark(com.valmera.evolvereader.model.BookMark).\n"
                    + " Expected:\n" + _infoBookmark + "\n" + " Found:\n" + _existingBookmark);
        }
        // Bookshelf has four columns, keyed by uid and then book_id.
        HashMap<String, TableInfo.Column> _columnsBookshelf = new HashMap<String, TableInfo.Column>(4);
        _columnsBookshelf.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("added_time", new TableInfo.Column("added_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("order_in_shelf", new TableInfo.Column("order_in_shelf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookshelf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookshelf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookshelf = new TableInfo("bookshelf", _columnsBookshelf, _foreignKeysBookshelf, _indicesBookshelf);
        final TableInfo _existingBookshelf = TableInfo.read(connection, "bookshelf");
        if (!_infoBookshelf.equals(_existingBookshelf)) {
            return new RoomOpenDelegate.ValidationResult(false, "bookshelf(com.valmera.evolvereader.model.Bookshelf).\n"
                    + " Expected:\n" + _infoBookshelf + "\n" + " Found:\n" + _existingBookshelf);
        }
        // reading_progress has seven columns, and progress is a not-null REAL.
        HashMap<String, TableInfo.Column> _columnsReadingProgress = new HashMap<String, TableInfo.Column>(7);
        _columnsReadingProgress.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgress.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgress.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgress.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgress.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadingProgress.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only column here with an expected default: "0" must match DEFAULT 0 in the CREATE
        // statement, because defaults take part in the comparison.
        _columnsReadingProgress.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadingProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadingProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadingProgress = new TableInfo("reading_progress", _columnsReadingProgress, _foreignKeysReadingProgress, _indicesReadingProgress);
        final TableInfo _existingReadingProgress = TableInfo.read(connection, "reading_progress");
        if (!_infoReadingProgress.equals(_existingReadingProgress)) {
            return new RoomOpenDelegate.ValidationResult(false, "reading_progress(com.valmera.evolvereader.model.ReadingProgress).\n"
                    + " Expected:\n" + _infoReadingProgress + "\n" + " Found:\n" + _existingReadingProgress);
        }
        // custommark has eighteen columns, six of them in the key.
        HashMap<String, TableInfo.Column> _columnsCustommark = new HashMap<String, TableInfo.Column>(18);
        _columnsCustommark.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions follow the PRIMARY KEY clause, not map insertion order: chapter_name sits
        // between chapter_id (4) and start_offset (5) but has position 0.
        _columnsCustommark.put("start_offset", new TableInfo.Column("start_offset", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("end_offset", new TableInfo.Column("end_offset", "INTEGER", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("night_color", new TableInfo.Column("night_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("is_note_end", new TableInfo.Column("is_note_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("is_thick", new TableInfo.Column("is_thick", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("stroke_style", new TableInfo.Column("stroke_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mark_content is the only not-null TEXT column outside the key in this table.
        _columnsCustommark.put("mark_content", new TableInfo.Column("mark_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("user_content", new TableInfo.Column("user_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustommark.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike in reading_progress, update_time here is nullable and has no default.
        _columnsCustommark.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustommark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustommark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustommark = new TableInfo("custommark", _columnsCustommark, _foreignKeysCustommark, _indicesCustommark);
        final TableInfo _existingCustommark = TableInfo.read(connection, "custommark");
        if (!_infoCustommark.equals(_existingCustommark)) {
            return new RoomOpenDelegate.ValidationResult(false, "custommark(com.valmera.evolvereader.model.CustomMark).\n"
                    + " Expected:\n" + _infoCustommark + "\n" + " Found:\n" + _existingCustommark);
        }
        // Font has ten columns, keyed by uid (1) and then md5 (2).
        HashMap<String, TableInfo.Column> _columnsFont = new HashMap<String, TableInfo.Column>(10);
        _columnsFont.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // md5 is key position 2 even though url sits between it and uid in the DDL column list.
        _columnsFont.put("md5", new TableInfo.Column("md5", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFont = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFont = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFont = new TableInfo("font", _columnsFont, _foreignKeysFont, _indicesFont);
        final TableInfo _existingFont = TableInfo.read(connection, "font");
        if (!_infoFont.equals(_existingFont)) {
            return new RoomOpenDelegate.ValidationResult(false, "font(com.valmera.evolvereader.model.Font).\n"
                    + " Expected:\n" + _infoFont + "\n" + " Found:\n" + _existingFont);
        }
        // Reached only when all six tables match; null means there is no message.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
