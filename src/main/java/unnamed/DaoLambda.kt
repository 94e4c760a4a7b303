/*
 * A single function object whose kind selects one of several actions on arg1, arg2 and the call's
 * argument p1. The actions are delete and insert calls through DAO adapters on a SQLiteConnection,
 * a query that maps rows to Book objects, detaching a DiskLruCache editor under the cache's lock,
 * and LiveData helpers for skipping a first value, mapping values and updating only on change. The
 * casts in each branch set the types arg1, arg2 and p1 must have for that kind, and a mismatch
 * throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.lifecycle.MediatorLiveData
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.valmera.evolvereader.dao.BookDao_Impl
import com.valmera.evolvereader.dao.BookShelfDao_Impl
import com.valmera.evolvereader.dao.CustomMarkDao_Impl
import com.valmera.evolvereader.dao.FontDao_Impl
import com.valmera.evolvereader.dao.ReadingProgressDao_Impl
import com.valmera.evolvereader.model.Book
import com.valmera.evolvereader.model.Bookshelf
import com.valmera.evolvereader.model.CustomMark
import com.valmera.evolvereader.model.Font
import com.valmera.evolvereader.model.ReadingProgress
import kotlin.jvm.internal.Ref
import okhttp3.internal.cache.DiskLruCache

/**
 * The branch is chosen by kind on every call, so an instance always runs the same branch. arg1 and
 * arg2 are kept for the life of the instance.
 */
class DaoLambda(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Branches 2, 3 and 5 return null. Branches 6, 8, 13 and 7 return whatever the insert or
        // detach call returns. Branch 4 returns the row list, 14 returns a Boolean, and 15, 16 and
        // every other kind return Unit.
        return when (kind) {
            2 -> {
                val self = arg1 as BookDao_Impl
                val entity = arg2 as Book
                self.__deletionAdapterOfBook.handle(p1 as SQLiteConnection, entity)
                null
            }
            3 -> {
                val self = arg1 as BookDao_Impl
                val entities = arg2 as Array<Book>
                self.__insertionAdapterOfBook.insert(p1 as SQLiteConnection, entities)
                null
            }
            // arg1 is the SQL text and arg2 holds the values for its placeholders, which are bound
            // in order.
            4 -> {
                val self = arg1 as String
                val args = arg2 as Array<String?>?
                val conn = p1 as SQLiteConnection
                val _stmt = conn.prepare(self)
                val _result = ArrayList<Book>()
                try {
                    // With no argument array, placeholder 1 is bound to NULL.
                    if (args == null) {
                        _stmt.bindNull(1)
                    } else {
                        // SQLite placeholder indexes start at 1, so for args ["a", null] this
                        // binds text "a" to 1 and NULL to 2.
                        var _argIndex = 1
                        for (_item: String? in args) {
                            if (_item == null) {
                                _stmt.bindNull(_argIndex)
                            } else {
                                _stmt.bindText(_argIndex, _item)
                            }
                            _argIndex++
                        }
                    }
                    // Column indexes are looked up once before the loop, so a missing column
                    // throws before any row is read.
                    val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
                    val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
                    val _columnIndexOfPublisherId: Int = getColumnIndexOrThrow(_stmt, "publisher_id")
                    val _columnIndexOfAuthorId: Int = getColumnIndexOrThrow(_stmt, "author_id")
                    val _columnIndexOfPublicationDate: Int =
                        getColumnIndexOrThrow(_stmt, "publication_date")
                    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfGeneratedCover: Int =
                        getColumnIndexOrThrow(_stmt, "generated_cover")
                    val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                    // step() moves to the next row and returns false after the last one, so an
                    // empty result gives an empty list.
                    while (_stmt.step()) {
                        val _item_1: Book
                        _item_1 = Book()
                        _item_1.uid = _stmt.getText(
                                _columnIndexOfUid
                            )
                        _item_1.id = _stmt.getText(
                                _columnIndexOfId
                            )
                        _item_1.title =
                            if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(
                                _columnIndexOfTitle
                            )
                        _item_1.cover =
                            if (_stmt.isNull(_columnIndexOfCover)) null else _stmt.getText(
                                _columnIndexOfCover
                            )
                        _item_1.path =
                            if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(
                                _columnIndexOfPath
                            )
                        _item_1.language =
                            if (_stmt.isNull(_columnIndexOfLanguage)) null else _stmt.getText(
                                _columnIndexOfLanguage
                            )
                        // Integer columns are read as Long and narrowed with toInt(), which keeps
                        // only the low 32 bits.
                        _item_1.publisherId = _stmt.getLong(_columnIndexOfPublisherId).toInt()
                        _item_1.authorId = _stmt.getLong(_columnIndexOfAuthorId).toInt()
                        _item_1.publicationDate =
                            if (_stmt.isNull(_columnIndexOfPublicationDate)) null else _stmt.getText(
                                _columnIndexOfPublicationDate
                            )
                        _item_1.description =
                            if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(
                                _columnIndexOfDescription
                            )
                        _item_1.source =
                            if (_stmt.isNull(_columnIndexOfSource)) null else _stmt.getText(
                                _columnIndexOfSource
                            )
                        val _tmp: Int
                        // generated_cover is stored as an integer: any nonzero value, such as 1 or
                        // 2, becomes true, and 0 becomes false.
                        _tmp = _stmt.getLong(_columnIndexOfGeneratedCover).toInt()
                        _item_1.isGeneratedCover = _tmp != 0
                        _item_1.version = _stmt.getLong(_columnIndexOfVersion)
                        _result.add(_item_1)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            5 -> {
                val self = arg1 as BookShelfDao_Impl
                val book = arg2 as Bookshelf
                self.__deletionAdapterOfBookshelf.handle(p1 as SQLiteConnection, book)
                null
            }
            6 -> {
                val self = arg1 as CustomMarkDao_Impl
                val entities = arg2 as Array<CustomMark>
                self.insertAdapter.insert(p1 as SQLiteConnection, entities)
            }
            7 -> {
                val cache = arg1 as DiskLruCache
                val editor = arg2 as DiskLruCache.Editor
                // The editor is detached while this code holds the cache's monitor, so other code
                // synchronized on the same cache cannot run at the same time.
                synchronized(cache) {
                    editor.detach()
                }
            }
            8 -> {
                val arg1 = arg1 as FontDao_Impl
                val arg2 = arg2 as Array<Font>
                arg1.insertAdapter.insert(p1 as SQLiteConnection, arg2)
            }
            13 -> {
                val arg1 = arg1 as ReadingProgressDao_Impl
                val arg2 = arg2 as Array<ReadingProgress>
                arg1.insertAdapter.insert(p1 as SQLiteConnection, arg2)
            }
            // arg1 is a shared flag that stays false until a value is skipped, and arg2 is the
            // value compared against.
            14 -> {
                val isFirstChange = arg1 as Ref.BooleanRef
                val initialValue = arg2
                val value = p1
                // Only the first value equal to the initial one is skipped
                var handleChange = true
                // Example with initial value 5: the values 3 and then 5 give true and then false.
                // Every later value, 5 included, gives true because the flag stays set.
                if (!isFirstChange.element && value == initialValue) {
                    isFirstChange.element = true
                    handleChange = false
                }
                handleChange
            }
            // Maps each incoming value through the callback and stores the result, even when it
            // equals the current value.
            15 -> {
                val result = arg1 as MediatorLiveData<Any?>
                val callback = arg2 as kotlin.jvm.functions.Function1<Any?, Any?>
                val value = p1
                result.setValue(callback(value))
            }
            16 -> {
                val result = arg1 as MediatorLiveData<Any?>
                val isFirstChange = arg2 as Ref.BooleanRef
                val value = p1
                // While the flag is true, the value is always set and the flag is cleared. After
                // that, a value is set only when it differs from the stored one: with "a" stored,
                // "a" is skipped and "b" is set.
                if (isFirstChange.element || result.getValue() == null && value != null || result.getValue() != value) {
                    isFirstChange.element = false
                    result.setValue(value)
                }
                Unit
            }
            else -> {
                val result = arg1 as MediatorLiveData<Any?>
                val function = arg2 as androidx.arch.core.util.Function<Any?, Any?>
                val input = p1
                result.setValue(function.apply(input))
            }
        }
    }
}
