/*
 * Room's concrete database class for MainDatabase. It creates each DAO lazily, names the six
 * tables for clearing and change tracking, and supplies the open delegate Room uses when the
 * database file is created or opened. Each DAO accessor uses double-checked locking on a volatile
 * field: the first call from any thread builds one implementation bound to this database, and
 * later calls return it without locking. The table list is written out in both clearAllTables and
 * createInvalidationTracker, and both copies must match the entities declared on MainDatabase.
 */
package com.valmera.evolvereader.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import com.valmera.evolvereader.dao.BookDao;
import com.valmera.evolvereader.dao.BookDao_Impl;
import com.valmera.evolvereader.dao.BookMarkDao;
import com.valmera.evolvereader.dao.BookMarkDao_Impl;
import com.valmera.evolvereader.dao.BookShelfDao;
import com.valmera.evolvereader.dao.BookShelfDao_Impl;
import com.valmera.evolvereader.dao.CustomMarkDao;
import com.valmera.evolvereader.dao.CustomMarkDao_Impl;
import com.valmera.evolvereader.dao.FontDao;
import com.valmera.evolvereader.dao.FontDao_Impl;
import com.valmera.evolvereader.dao.ReadingProgressDao;
import com.valmera.evolvereader.dao.ReadingProgressDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MainDatabaseOpenDelegate;

public final class MainDatabase_Impl extends MainDatabase {
    /**
     * Each DAO field starts null and is set at most once, under the lock on this instance;
     * volatile makes the new reference visible to the unlocked read.
     */
    private volatile BookDao _bookDao;

    private volatile BookMarkDao _bookMarkDao;

    private volatile BookShelfDao _bookShelfDao;

    private volatile ReadingProgressDao _readingProgressDao;

    private volatile CustomMarkDao _customMarkDao;

    private volatile FontDao _fontDao;

    @Override
    public BookDao bookDao() {
        // Fast path: once the DAO exists, no lock is taken.
        if (this._bookDao != null) {
            return this._bookDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have built the DAO
                // between the first check and getting the lock; without this, two implementations
                // could exist.
                if(this._bookDao == null) {
                    this._bookDao = new BookDao_Impl(this);
                }
                return this._bookDao;
            }
        }
    }

    @Override
    public BookMarkDao bookMarkDao() {
        if (this._bookMarkDao != null) {
            return this._bookMarkDao;
        } else {
            synchronized(this) {
                if(this._bookMarkDao == null) {
                    this._bookMarkDao = new BookMarkDao_Impl(this);
                }
                return this._bookMarkDao;
            }
        }
    }

    @Override
    public BookShelfDao bookShelfDao() {
        if (this._bookShelfDao != null) {
            return this._bookShelfDao;
        } else {
            synchronized(this) {
                if(this._bookShelfDao == null) {
                    this._bookShelfDao = new BookShelfDao_Impl(this);
                }
                return this._bookShelfDao;
            }
        }
    }

    @Override
    public ReadingProgressDao readingProgressDao() {
        if (this._readingProgressDao != null) {
            return this._readingProgressDao;
        } else {
            synchronized(this) {
                if(this._readingProgressDao == null) {
                    this._readingProgressDao = new ReadingProgressDao_Impl(this);
                }
                return this._readingProgressDao;
            }
        }
    }

    @Override
    public CustomMarkDao customMarkDao() {
        if (this._customMarkDao != null) {
            return this._customMarkDao;
        } else {
            synchronized(this) {
                if(this._customMarkDao == null) {
                    this._customMarkDao = new CustomMarkDao_Impl(this);
                }
                return this._customMarkDao;
            }
        }
    }

    @Override
    public FontDao fontDao() {
        if (this._fontDao != null) {
            return this._fontDao;
        } else {
            synchronized(this) {
                if(this._fontDao == null) {
                    this._fontDao = new FontDao_Impl(this);
                }
                return this._fontDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // false tells performClear there are no foreign keys to handle; every row in the six
        // tables is deleted, but the tables themselves stay.
        super.performClear(false, "book","bookmark","bookshelf","reading_progress","custommark","font");
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views, so a change is reported
        // only under the name of the table that changed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers such as the font LiveData queries subscribe by these names, and Room rejects
        // an observer for a name that is not listed here.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "book","bookmark","bookshelf","reading_progress","custommark","font");
    }

    @Override
    @NonNull
    public RoomOpenDelegate createOpenDelegate() {
        return new MainDatabaseOpenDelegate(this);
    }

    public void initInvalidationTracker(@NonNull final SQLiteConnection connection) {
        // Makes Room's internal tracker setup on a given connection available as a public method.
        internalInitInvalidationTracker(connection);
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations; schema changes depend on the manual migration added in
        // MainDatabase.init.
        return new ArrayList<Migration>();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecs;
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room compares this map with the converters given to the builder; each DAO adds its own
        // list under its interface, so a converter one DAO needs is recorded against that DAO.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BookDao.class, BookDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BookMarkDao.class, BookMarkDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BookShelfDao.class, BookShelfDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReadingProgressDao.class, ReadingProgressDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CustomMarkDao.class, CustomMarkDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FontDao.class, FontDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
