/*
 * Turns one string argument and a numeric kind into a single callable that either runs SQL against
 * a database or compares or joins strings. The constructor fixes both values, and each call to
 * invoke picks one branch by the kind. Kind 0 runs the argument as a raw statement. Kinds 1 to 10
 * bind the argument into a fixed SELECT on a connection and map every returned row to Book,
 * Bookshelf or Font objects. Kinds 11 to 13 and every other kind compare with or append the value
 * passed in, so what the caller must pass depends on the kind.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

import com.valmera.evolvereader.model.Book
import com.valmera.evolvereader.model.Bookshelf
import com.valmera.evolvereader.model.Font

/**
 * Works as a one-argument function object, so it can be handed to any API that takes (Any?) ->
 * Any?. The result type varies with queryKind: Unit, a list, a single nullable Book, a Boolean or
 * a String. Callers must cast the result to match the kind they chose.
 */
class BookQueryDispatcher(
    val queryArgument: String?,
    val queryKind: Int
) : (Any?) -> Any? {
    /**
     * The type of o must match the kind: SupportSQLiteDatabase for 0, SQLiteConnection for 1 to
     * 10, Pair for 11 and String for the rest. Any other type fails the cast with a
     * ClassCastException before any work is done.
     */
    override fun invoke(o: Any?): Any? {
        // Each branch yields its own value as the result of the when expression. The branches that
        // use an explicit return leave invoke with the same value, so both forms behave the same.
        return when (queryKind) {
            0 -> {
                // The database handle must be open. This branch only issues the statement and does
                // not open or close anything.
                val db = o as SupportSQLiteDatabase
                // The SQL runs as written with no bound arguments, and the non-null assertion
                // throws if queryArgument is null. execSQL returns Unit, so the caller gets Unit
                // back rather than a row count.
                db.execSQL(queryArgument!!)
            }

            1 -> {
                // The connection stays owned by the caller. Only the prepared statement below is
                // closed here.
                val _connection = o as SQLiteConnection
                val _argQ = queryArgument
                // Finds books whose title or description matches one pattern. A row that matches
                // both columns is still one row, so it appears once in the list.
                val _stmt = _connection.prepare("SELECT * FROM book WHERE title LIKE ? OR description LIKE ?")
                try {
                    val _argIndex = 1
                    // SQL placeholders are numbered from 1. A null argument is bound as SQL NULL,
                    // and LIKE NULL is never true, so a null queryArgument returns an empty list
                    // rather than failing.
                    if (_argQ == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argQ)
                    val _argIndex1 = 2
                    // The same value fills the second placeholder. With "%sea%", a book titled
                    // "Deep Sea" or one whose description mentions "seaside" both match. SQLite
                    // LIKE ignores ASCII case by default.
                    if (_argQ == null) _stmt.bindNull(_argIndex1) else _stmt.bindText(_argIndex1, _argQ)
                    // Column positions are resolved once, before stepping, because SELECT * order
                    // follows the table definition. If any named column is missing from the
                    // result, getColumnIndexOrThrow throws and no rows are read.
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
                    val _columnIndexOfPath = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfPublisherId = getColumnIndexOrThrow(_stmt, "publisher_id")
                    val _columnIndexOfAuthorId = getColumnIndexOrThrow(_stmt, "author_id")
                    val _columnIndexOfPublicationDate = getColumnIndexOrThrow(_stmt, "publication_date")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfGeneratedCover = getColumnIndexOrThrow(_stmt, "generated_cover")
                    val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    // Stays empty when no row matches, so callers get an empty list and never
                    // null.
                    val _result = mutableListOf<Book>()
                    // step() advances one row at a time and returns false once the rows are used
                    // up. Each pass builds one Book from the current row.
                    while (_stmt.step()) {
                        val _item: Book
                        // Book is created with its no-argument constructor, and each property is
                        // then set from the current row.
                        _item = Book().also { it ->
                            val _tmpUid: String?
                            if (_stmt.isNull(_columnIndexOfUid)) {
                                _tmpUid = null
                            } else {
                                _tmpUid = _stmt.getText(_columnIndexOfUid)
                            }
                            it.uid = _tmpUid
                            // Every text column is checked with isNull first, so SQL NULL becomes
                            // a Kotlin null instead of whatever getText would return for it.
                            it.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
                            it.title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
                            it.cover = if (_stmt.isNull(_columnIndexOfCover)) null else _stmt.getText(_columnIndexOfCover)
                            it.path = if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath)
                            it.language = if (_stmt.isNull(_columnIndexOfLanguage)) null else _stmt.getText(_columnIndexOfLanguage)
                            // These integer columns are read without a null check. SQLite reports
                            // NULL as 0 through getLong. toInt keeps only the low 32 bits, so
                            // 4294967297 would become 1.
                            it.publisherId = _stmt.getLong(_columnIndexOfPublisherId).toInt()
                            it.authorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                            it.publicationDate =
                                if (_stmt.isNull(_columnIndexOfPublicationDate)) null else _stmt.getText(_columnIndexOfPublicationDate)
                            it.description = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                            it.source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfGeneratedCover).toInt()
                            // The flag is stored as an integer, and any nonzero value counts as
                            // true. For example, 1 or 2 gives true and 0 gives false.
                            it.isGeneratedCover = _tmp != 0
                            // version is read as a full Long, unlike the id columns, so no
                            // truncation happens here.
                            it.version = _stmt.getLong(_columnIndexOfVersion)
                        }
                        _result.add(_item)
                    }
                    // The list is the value of the try block. It is handed back after the finally
                    // block has closed the statement.
                    _result
                } finally {
                    // Runs on success and on any exception from binding, column lookup or mapping,
                    // so the prepared statement is released either way.
                    _stmt.close()
                }
            }

            2 -> {
                val _connection = o as SQLiteConnection
                val _argQ = queryArgument
                // Matches the title only. LIMIT 1 lets SQLite stop after the first match, and
                // which row that is follows the table's scan order because there is no ORDER BY.
                val _stmt = _connection.prepare("SELECT * FROM book WHERE title LIKE ? LIMIT 1")
                try {
                    val _argIndex = 1
                    // There is only one placeholder here. A null argument binds NULL and so finds
                    // nothing.
                    if (_argQ == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argQ)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
                    val _columnIndexOfPath = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfPublisherId = getColumnIndexOrThrow(_stmt, "publisher_id")
                    val _columnIndexOfAuthorId = getColumnIndexOrThrow(_stmt, "author_id")
                    val _columnIndexOfPublicationDate = getColumnIndexOrThrow(_stmt, "publication_date")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfGeneratedCover = getColumnIndexOrThrow(_stmt, "generated_cover")
                    val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    // Declared without a value so that each branch of the if below must assign it
                    // exactly once.
                    val _result: Book?
                    if (_stmt.step()) {
                        // Uses apply, so the property names refer to the new Book directly. The
                        // values stored are the same as in the other Book-mapping branches.
                        _result = Book().apply {
                            uid = if (_stmt.isNull(_columnIndexOfUid)) null else _stmt.getText(_columnIndexOfUid)
                            id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
                            title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
                            cover = if (_stmt.isNull(_columnIndexOfCover)) null else _stmt.getText(_columnIndexOfCover)
                            path = if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath)
                            language = if (_stmt.isNull(_columnIndexOfLanguage)) null else _stmt.getText(_columnIndexOfLanguage)
                            publisherId = _stmt.getLong(_columnIndexOfPublisherId).toInt()
                            authorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                            // publication_date is kept as text, so its format is whatever was
                            // stored.
                            publicationDate =
                                if (_stmt.isNull(_columnIndexOfPublicationDate)) null else _stmt.getText(_columnIndexOfPublicationDate)
                            description =
                                if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                            source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfGeneratedCover).toInt()
                            isGeneratedCover = _tmp != 0
                            // At most one step() call is made, so the second and later matching
                            // rows are never read.
                            version = _stmt.getLong(_columnIndexOfVersion)
                        }
                    } else {
                        // No matching row gives null, not an empty Book, so callers must handle
                        // the null case.
                        _result = null
                    }
                    // Returned as a nullable Book, which differs from the list returned by the
                    // neighbouring kinds.
                    _result
                } finally {
                    // Closes the statement even though it may not have been stepped to the end.
                    _stmt.close()
                }
            }

            3 -> {
                val _connection = o as SQLiteConnection
                val _argQ = queryArgument
                // Matches the title only, with no limit, and returns every match in table scan
                // order.
                val _stmt = _connection.prepare("SELECT * FROM book WHERE title LIKE ?")
                try {
                    val _argIndex = 1
                    // With "Dune%", titles starting with "Dune" match. With "Dune" and no
                    // wildcard, only a title equal to "Dune" (ignoring ASCII case) matches.
                    if (_argQ == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argQ)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
                    val _columnIndexOfPath = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfPublisherId = getColumnIndexOrThrow(_stmt, "publisher_id")
                    val _columnIndexOfAuthorId = getColumnIndexOrThrow(_stmt, "author_id")
                    val _columnIndexOfPublicationDate = getColumnIndexOrThrow(_stmt, "publication_date")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfGeneratedCover = getColumnIndexOrThrow(_stmt, "generated_cover")
                    val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    // A list in the order rows were stepped. It is empty when nothing matches.
                    val _result = mutableListOf<Book>()
                    while (_stmt.step()) {
                        // apply form: the property names inside the block belong to the new Book.
                        val _item = Book().apply {
                            uid = if (_stmt.isNull(_columnIndexOfUid)) null else _stmt.getText(_columnIndexOfUid)
                            id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
                            title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
                            cover = if (_stmt.isNull(_columnIndexOfCover)) null else _stmt.getText(_columnIndexOfCover)
                            path = if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath)
                            language = if (_stmt.isNull(_columnIndexOfLanguage)) null else _stmt.getText(_columnIndexOfLanguage)
                            // As in the other Book branches, a NULL id column is read as 0 and the
                            // value is cut to 32 bits.
                            publisherId = _stmt.getLong(_columnIndexOfPublisherId).toInt()
                            authorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                            publicationDate =
                                if (_stmt.isNull(_columnIndexOfPublicationDate)) null else _stmt.getText(_columnIndexOfPublicationDate)
                            description =
                                if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                            source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfGeneratedCover).toInt()
                            // Any nonzero stored value turns the flag on.
                            isGeneratedCover = _tmp != 0
                            version = _stmt.getLong(_columnIndexOfVersion)
                        }
                        _result.add(_item)
                    }
                    // The try block yields the list after the loop ends normally.
                    _result
                } finally {
                    // Releases the statement on both the normal and the exception path.
                    _stmt.close()
                }
            }

            4 -> {
                val _connection = o as SQLiteConnection
                val _argQ = queryArgument
                // Runs the same SQL as kind 3 and fills each Book the same way, so both kinds
                // return equal lists for the same pattern.
                val _stmt = _connection.prepare("SELECT * FROM book WHERE title LIKE ?")
                try {
                    val _argIndex = 1
                    // A null pattern binds NULL, and LIKE against NULL returns no rows.
                    if (_argQ == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argQ)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
                    val _columnIndexOfPath = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfPublisherId = getColumnIndexOrThrow(_stmt, "publisher_id")
                    val _columnIndexOfAuthorId = getColumnIndexOrThrow(_stmt, "author_id")
                    val _columnIndexOfPublicationDate = getColumnIndexOrThrow(_stmt, "publication_date")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfGeneratedCover = getColumnIndexOrThrow(_stmt, "generated_cover")
                    val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    // Filled row by row. It is empty when no title matches.
                    val _result = mutableListOf<Book>()
                    while (_stmt.step()) {
                        val _item: Book
                        // also form: the new Book is reached through it, which does not change any
                        // value that gets stored.
                        _item = Book().also { it ->
                            val _tmpUid: String?
                            if (_stmt.isNull(_columnIndexOfUid)) {
                                _tmpUid = null
                            } else {
                                _tmpUid = _stmt.getText(_columnIndexOfUid)
                            }
                            it.uid = _tmpUid
                            it.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
                            it.title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
                            it.cover = if (_stmt.isNull(_columnIndexOfCover)) null else _stmt.getText(_columnIndexOfCover)
                            it.path = if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath)
                            it.language = if (_stmt.isNull(_columnIndexOfLanguage)) null else _stmt.getText(_columnIndexOfLanguage)
                            // getLong returns 0 for a NULL cell, so a missing publisher or author
                            // shows up as 0 rather than null.
                            it.publisherId = _stmt.getLong(_columnIndexOfPublisherId).toInt()
                            it.authorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                            it.publicationDate =
                                if (_stmt.isNull(_columnIndexOfPublicationDate)) null else _stmt.getText(_columnIndexOfPublicationDate)
                            it.description = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                            it.source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfGeneratedCover).toInt()
                            // Example: a stored 0 gives false, and a stored 1 gives true.
                            it.isGeneratedCover = _tmp != 0
                            it.version = _stmt.getLong(_columnIndexOfVersion)
                        }
                        _result.add(_item)
                    }
                    // Returned once step() reports no more rows.
                    _result
                } finally {
                    // Closes the statement whether the loop finished or threw.
                    _stmt.close()
                }
            }

            5 -> {
                val _connection = o as SQLiteConnection
                val _argQ = queryArgument
                // Runs the same title-or-description SQL as kind 1 and maps rows identically.
                val _stmt = _connection.prepare("SELECT * FROM book WHERE title LIKE ? OR description LIKE ?")
                try {
                    val _argIndex = 1
                    if (_argQ == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argQ)
                    val _argIndex1 = 2
                    // Both placeholders receive the same value. Two different patterns cannot be
                    // given because only one argument exists.
                    if (_argQ == null) _stmt.bindNull(_argIndex1) else _stmt.bindText(_argIndex1, _argQ)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
                    val _columnIndexOfPath = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfPublisherId = getColumnIndexOrThrow(_stmt, "publisher_id")
                    val _columnIndexOfAuthorId = getColumnIndexOrThrow(_stmt, "author_id")
                    val _columnIndexOfPublicationDate = getColumnIndexOrThrow(_stmt, "publication_date")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfGeneratedCover = getColumnIndexOrThrow(_stmt, "generated_cover")
                    val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    // Collects every matching Book, and a book matching in both columns still
                    // appears once.
                    val _result = mutableListOf<Book>()
                    while (_stmt.step()) {
                        val _item: Book
                        // Each row gets a new Book, so list entries never share an instance.
                        _item = Book().also { it ->
                            val _tmpUid: String?
                            if (_stmt.isNull(_columnIndexOfUid)) {
                                _tmpUid = null
                            } else {
                                _tmpUid = _stmt.getText(_columnIndexOfUid)
                            }
                            it.uid = _tmpUid
                            it.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
                            it.title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
                            it.cover = if (_stmt.isNull(_columnIndexOfCover)) null else _stmt.getText(_columnIndexOfCover)
                            it.path = if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath)
                            it.language = if (_stmt.isNull(_columnIndexOfLanguage)) null else _stmt.getText(_columnIndexOfLanguage)
                            // Cut to Int, the same as in the other Book branches.
                            it.publisherId = _stmt.getLong(_columnIndexOfPublisherId).toInt()
                            it.authorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                            it.publicationDate =
                                if (_stmt.isNull(_columnIndexOfPublicationDate)) null else _stmt.getText(_columnIndexOfPublicationDate)
                            it.description = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                            it.source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfGeneratedCover).toInt()
                            it.isGeneratedCover = _tmp != 0
                            it.version = _stmt.getLong(_columnIndexOfVersion)
                        }
                        _result.add(_item)
                    }
                    // The try value, returned after the statement is closed in finally.
                    _result
                } finally {
                    // Always reached, so the statement does not outlive this call.
                    _stmt.close()
                }
            }

            6 -> {
                val _connection = o as SQLiteConnection
                val _argUid = queryArgument
                // Exact uid match rather than LIKE, so wildcard characters in the argument are
                // taken literally. The result is still a list, which holds more than one Book only
                // if several rows share the uid.
                val _stmt = _connection.prepare("SELECT * FROM book WHERE uid = ?")
                try {
                    val _argIndex = 1
                    // uid = NULL is never true in SQL, so a null argument yields an empty list.
                    if (_argUid == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argUid)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
                    val _columnIndexOfPath = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfLanguage = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfPublisherId = getColumnIndexOrThrow(_stmt, "publisher_id")
                    val _columnIndexOfAuthorId = getColumnIndexOrThrow(_stmt, "author_id")
                    val _columnIndexOfPublicationDate = getColumnIndexOrThrow(_stmt, "publication_date")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfGeneratedCover = getColumnIndexOrThrow(_stmt, "generated_cover")
                    val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    // Empty when no book has this uid.
                    val _result = mutableListOf<Book>()
                    while (_stmt.step()) {
                        val _item: Book
                        // The mapping matches the title-search branches column for column.
                        _item = Book().also { it ->
                            val _tmpUid: String?
                            if (_stmt.isNull(_columnIndexOfUid)) {
                                _tmpUid = null
                            } else {
                                _tmpUid = _stmt.getText(_columnIndexOfUid)
                            }
                            it.uid = _tmpUid
                            it.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getText(_columnIndexOfId)
                            it.title = if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle)
                            it.cover = if (_stmt.isNull(_columnIndexOfCover)) null else _stmt.getText(_columnIndexOfCover)
                            it.path = if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath)
                            it.language = if (_stmt.isNull(_columnIndexOfLanguage)) null else _stmt.getText(_columnIndexOfLanguage)
                            it.publisherId = _stmt.getLong(_columnIndexOfPublisherId).toInt()
                            it.authorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                            it.publicationDate =
                                if (_stmt.isNull(_columnIndexOfPublicationDate)) null else _stmt.getText(_columnIndexOfPublicationDate)
                            it.description = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
                            it.source = if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(_columnIndexOfSource)
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfGeneratedCover).toInt()
                            it.isGeneratedCover = _tmp != 0
                            // version comes back as a Long.
                            it.version = _stmt.getLong(_columnIndexOfVersion)
                        }
                        _result.add(_item)
                    }
                    // Given back as a list even when the uid matches one row.
                    _result
                } finally {
                    // Closed on every path out of the block.
                    _stmt.close()
                }
            }

            7 -> {
                val _connection = o as SQLiteConnection
                val _argUid = queryArgument
                // Reads bookshelf rows for one uid and maps each to a Bookshelf.
                val _stmt = _connection.prepare("SELECT * FROM bookshelf WHERE uid = ?")
                try {
                    val _argIndex = 1
                    // A null uid binds NULL, which matches no row.
                    if (_argUid == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argUid)
                    // Only four columns are read. Any other column in the table is ignored.
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfBookId = getColumnIndexOrThrow(_stmt, "book_id")
                    val _columnIndexOfAddedTime = getColumnIndexOrThrow(_stmt, "added_time")
                    val _columnIndexOfOrderInShelf = getColumnIndexOrThrow(_stmt, "order_in_shelf")
                    // Empty when the uid has no shelf rows.
                    val _result = mutableListOf<Bookshelf>()
                    while (_stmt.step()) {
                        val _item: Bookshelf
                        // uid and book_id are read before the object exists because Bookshelf
                        // takes them as constructor arguments.
                        val _tmpUid: String?
                        if (_stmt.isNull(_columnIndexOfUid)) {
                            _tmpUid = null
                        } else {
                            _tmpUid = _stmt.getText(_columnIndexOfUid)
                        }
                        val _tmpBookId: String?
                        if (_stmt.isNull(_columnIndexOfBookId)) {
                            _tmpBookId = null
                        } else {
                            _tmpBookId = _stmt.getText(_columnIndexOfBookId)
                        }
                        // The remaining fields are set after construction, inside apply.
                        _item = Bookshelf(_tmpUid, _tmpBookId).apply {
                            // added_time is kept as text, and a NULL cell stays null.
                            addedTime = if (_stmt.isNull(_columnIndexOfAddedTime)) null else _stmt.getText(_columnIndexOfAddedTime)
                            // A NULL order_in_shelf reads as 0, and toInt keeps the low 32 bits.
                            orderInShelf = _stmt.getLong(_columnIndexOfOrderInShelf).toInt()
                        }
                        _result.add(_item)
                    }
                    // The list is the try block's value.
                    _result
                } finally {
                    // Frees the statement whatever happens in the loop.
                    _stmt.close()
                }
            }

            8 -> {
                val _connection = o as SQLiteConnection
                val _argUid = queryArgument
                // Runs the same SQL as kind 7 with the same column handling, so both kinds return
                // equal lists.
                val _stmt = _connection.prepare("SELECT * FROM bookshelf WHERE uid = ?")
                try {
                    val _argIndex = 1
                    // Null binds NULL, which gives an empty list.
                    if (_argUid == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argUid)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfBookId = getColumnIndexOrThrow(_stmt, "book_id")
                    val _columnIndexOfAddedTime = getColumnIndexOrThrow(_stmt, "added_time")
                    val _columnIndexOfOrderInShelf = getColumnIndexOrThrow(_stmt, "order_in_shelf")
                    val _result = mutableListOf<Bookshelf>()
                    while (_stmt.step()) {
                        val _item: Bookshelf
                        val _tmpUid: String?
                        if (_stmt.isNull(_columnIndexOfUid)) {
                            _tmpUid = null
                        } else {
                            _tmpUid = _stmt.getText(_columnIndexOfUid)
                        }
                        val _tmpBookId: String?
                        if (_stmt.isNull(_columnIndexOfBookId)) {
                            _tmpBookId = null
                        } else {
                            _tmpBookId = _stmt.getText(_columnIndexOfBookId)
                        }
                        // also form: fields are set through it, and the stored values match kind
                        // 7.
                        _item = Bookshelf(_tmpUid, _tmpBookId).also { it ->
                            it.addedTime = if (_stmt.isNull(_columnIndexOfAddedTime)) null else _stmt.getText(_columnIndexOfAddedTime)
                            // Same 32-bit narrowing as kind 7.
                            it.orderInShelf = _stmt.getLong(_columnIndexOfOrderInShelf).toInt()
                        }
                        _result.add(_item)
                    }
                    // Returned after the last row has been read.
                    _result
                } finally {
                    // Runs on both success and failure.
                    _stmt.close()
                }
            }

            9 -> {
                val _connection = o as SQLiteConnection
                val _argUid = queryArgument
                // Rows are sorted ascending by the order column. The backticks are needed because
                // ORDER is an SQL keyword. Rows with equal order values have no defined relative
                // order.
                val _stmt = _connection.prepare("SELECT * FROM font WHERE uid = ? ORDER BY `order`")
                try {
                    val _argIndex = 1
                    // A null uid binds NULL and so returns no fonts.
                    if (_argUid == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argUid)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfMd5 = getColumnIndexOrThrow(_stmt, "md5")
                    val _columnIndexOfPath = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfIcon = getColumnIndexOrThrow(_stmt, "icon")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCreateTime = getColumnIndexOrThrow(_stmt, "create_time")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    // The name is looked up without backticks because getColumnIndexOrThrow
                    // compares against the result column name, not SQL text.
                    val _columnIndexOfOrder = getColumnIndexOrThrow(_stmt, "order")
                    val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    // Already sorted by the query, and empty when nothing matches.
                    val _result = mutableListOf<Font>()
                    while (_stmt.step()) {
                        val _item: Font
                        // These four text values are read up front because they are Font
                        // constructor arguments.
                        val _tmpUid: String?
                        if (_stmt.isNull(_columnIndexOfUid)) {
                            _tmpUid = null
                        } else {
                            _tmpUid = _stmt.getText(_columnIndexOfUid)
                        }
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        }
                        val _tmpMd5: String?
                        if (_stmt.isNull(_columnIndexOfMd5)) {
                            _tmpMd5 = null
                        } else {
                            _tmpMd5 = _stmt.getText(_columnIndexOfMd5)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpOrder: Int
                        // A NULL order cell reads as 0.
                        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                        val _tmpIndex: Int
                        // The source column is read as an integer and passed as the fifth
                        // constructor argument. A NULL cell becomes 0.
                        _tmpIndex = _stmt.getLong(_columnIndexOfSource).toInt()
                        // Constructor order is uid, title, url, md5, source value, order, which
                        // differs from the column order above. Changing the columns or the Font
                        // signature means reviewing this call.
                        _item = Font(_tmpUid, _tmpTitle, _tmpUrl, _tmpMd5, _tmpIndex, _tmpOrder).apply {
                            path = if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath)
                            icon = if (_stmt.isNull(_columnIndexOfIcon)) null else _stmt.getText(_columnIndexOfIcon)
                            // create_time is kept as a Long, while version is narrowed to Int,
                            // unlike Book, where version stays a Long.
                            createTime = _stmt.getLong(_columnIndexOfCreateTime)
                            version = _stmt.getLong(_columnIndexOfVersion).toInt()
                        }
                        // Added in query order, so the list keeps the ORDER BY sort.
                        _result.add(_item)
                    }
                    // Returned as the try value.
                    _result
                } finally {
                    // Closes the statement on every path.
                    _stmt.close()
                }
            }

            10 -> {
                val _connection = o as SQLiteConnection
                val _argUid = queryArgument
                // Runs the same SQL as kind 9 and builds each Font the same way.
                val _stmt = _connection.prepare("SELECT * FROM font WHERE uid = ? ORDER BY `order`")
                try {
                    val _argIndex = 1
                    // Null uid binds NULL, which returns an empty list.
                    if (_argUid == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, _argUid)
                    val _columnIndexOfUid = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfMd5 = getColumnIndexOrThrow(_stmt, "md5")
                    val _columnIndexOfPath = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfIcon = getColumnIndexOrThrow(_stmt, "icon")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCreateTime = getColumnIndexOrThrow(_stmt, "create_time")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfOrder = getColumnIndexOrThrow(_stmt, "order")
                    val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                    // Keeps the sort order produced by the query.
                    val _result = mutableListOf<Font>()
                    while (_stmt.step()) {
                        val _item: Font
                        val _tmpUid: String?
                        if (_stmt.isNull(_columnIndexOfUid)) {
                            _tmpUid = null
                        } else {
                            _tmpUid = _stmt.getText(_columnIndexOfUid)
                        }
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        }
                        val _tmpMd5: String?
                        if (_stmt.isNull(_columnIndexOfMd5)) {
                            _tmpMd5 = null
                        } else {
                            _tmpMd5 = _stmt.getText(_columnIndexOfMd5)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpOrder: Int
                        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
                        val _tmpIndex: Int
                        _tmpIndex = _stmt.getLong(_columnIndexOfSource).toInt()
                        // also form. It sets path, icon, createTime and version exactly as kind 9
                        // does.
                        _item = Font(_tmpUid, _tmpTitle, _tmpUrl, _tmpMd5, _tmpIndex, _tmpOrder).also { it ->
                            it.path = if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath)
                            it.icon = if (_stmt.isNull(_columnIndexOfIcon)) null else _stmt.getText(_columnIndexOfIcon)
                            // Stored without narrowing.
                            it.createTime = _stmt.getLong(_columnIndexOfCreateTime)
                            // Narrowed to Int, so values beyond 32 bits wrap.
                            it.version = _stmt.getLong(_columnIndexOfVersion).toInt()
                        }
                        _result.add(_item)
                    }
                    // The sorted list is the result.
                    _result
                } finally {
                    // Released whether the loop ended or threw.
                    _stmt.close()
                }
            }

            11 -> {
                // Only the Pair class is checked at run time. Its element types are not, so first
                // can hold anything.
                val p = o as Pair<*, *>
                // Uses equals, so a String first element with the same characters matches. A null
                // first equals a null queryArgument and returns true. A non-String first never
                // matches a String argument.
                return p.first == queryArgument
            }

            12 -> {
                // A null o fails this cast, because the target type is non-nullable String.
                val p = o as String
                // Returns a Boolean. Content equality, not identity, decides it, so two separately
                // built strings with the same characters compare true.
                return p == queryArgument
            }

            13 -> {
                // Also requires a non-null String, since a null o fails the cast.
                val p = o as String
                // Gives the same result as kind 12 for the same inputs.
                return p == queryArgument
            }

            else -> {
                // Reached for every kind outside 0 to 13. A null o or a non-String o fails this
                // cast.
                val p = o as String
                // The non-null assertion throws if queryArgument is null, so this branch needs a
                // prefix to be set.
                return queryArgument!!.run {
                    // Appends o after the stored argument. For example, "ab" with o "cd" gives
                    // "abcd", and an empty o returns the argument unchanged.
                    plus(p)
                }
            }
        }
    }

}
