/*
 * Declares the app's Room database with six entity tables at schema version 3 and keeps a single
 * instance for the whole process. init must run before getDatabase, which returns null until then.
 * Once the instance exists, later init calls change nothing.
 */
package com.valmera.evolvereader.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.valmera.evolvereader.dao.BookDao;
import com.valmera.evolvereader.dao.BookMarkDao;
import com.valmera.evolvereader.dao.BookShelfDao;
import com.valmera.evolvereader.dao.CustomMarkDao;
import com.valmera.evolvereader.dao.FontDao;
import com.valmera.evolvereader.dao.ReadingProgressDao;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.Bookshelf;
import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.model.ReadingProgress;

import unnamed.Migration2To3;

@Database(
    entities = {Book.class, BookMark.class, Bookshelf.class, ReadingProgress.class, CustomMark.class, Font.class}, version = 3, exportSchema = false
)
public abstract class MainDatabase extends RoomDatabase {
    public abstract BookDao bookDao();

    public abstract BookMarkDao bookMarkDao();

    public abstract BookShelfDao bookShelfDao();

    public abstract ReadingProgressDao readingProgressDao();

    public abstract CustomMarkDao customMarkDao();

    public abstract FontDao fontDao();

    // Volatile so that the double-checked lock in init hands a fully built instance to other
    // threads.
    private static volatile MainDatabase INSTANCE;

    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (MainDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the database does not hold on to a
                    // short-lived context passed in. Only the 2-to-3 migration is registered, so
                    // opening a version 1 file makes Room fail rather than migrate.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), MainDatabase.class, "app_database").addMigrations(MIGRATION_2_3).build();
                }
            }
        }
    }

    // Static fields are set when the class loads, which happens before init can run, so the
    // builder never gets null here.
    private static final Migration MIGRATION_2_3 = new Migration2To3(2, 3);

    public static MainDatabase getDatabase() {
        return INSTANCE;
    }
}
