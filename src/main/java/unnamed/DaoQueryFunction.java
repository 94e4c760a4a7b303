/*
 * Runs one of many unrelated small jobs through a single Function1, chosen by an integer fixed at
 * construction. The jobs are: unwrapping a ContextWrapper by one level; running a
 * SupportSQLiteStatement and boxing its result; reading every row of the book, bookmark or
 * custommark table into model objects; picking a dispatcher out of a coroutine context element;
 * testing a single character; and setting values on navigation builders. The only state is the
 * immutable kind, so one instance can be reused and called repeatedly. Each table reader prepares
 * a statement on the given SQLiteConnection and resolves column indexes by name once. It then
 * steps through the rows and closes the statement in a finally block.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.AnimBuilder;
import androidx.navigation.NavController;
import androidx.navigation.PopUpToBuilder;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valmera.evolvereader.dao.DateConverter;
import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.CustomMark;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

/**
 * One Function1 whose behaviour depends on kind. Each case casts the argument to a different type,
 * so an argument of the wrong type for the kind throws ClassCastException. A kind with no case
 * throws IllegalArgumentException.
 */
public final class DaoQueryFunction implements Function1 {
    /**
     * Read by invoke on every call to pick a case. Values between 0 and 28 that have no case, such
     * as 12, 23, 24 and 25, fall through to default, as does any negative value or any value above
     * 28.
     */
    public final int kind;

    public DaoQueryFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Unwraps exactly one level. If obj is a wrapper around another wrapper, the result is
            // the inner wrapper, not the innermost context.
            case 0:
                ActivityNavigator.Companion companion = ActivityNavigator.Companion;
                ((Context) obj).getClass();
                if (!(obj instanceof ContextWrapper)) {
                    return null;
                }
                Context baseContext = ((ContextWrapper) obj).getBaseContext();
                return baseContext;
            // Only null-checks the database and returns null. No SQL is run.
            case 1:
                ((SupportSQLiteDatabase) obj).getClass();
                return null;
            case 2:
                ((SupportSQLiteStatement) obj).getClass();
                // simpleQueryForLong yields the first column of the first result row as a
                // primitive. It is boxed so that invoke can return Object.
                return Long.valueOf(((SupportSQLiteStatement) obj).simpleQueryForLong());
            case 3:
                ((SupportSQLiteStatement) obj).getClass();
                return ((SupportSQLiteStatement) obj).simpleQueryForString();
            case 4:
                ((SupportSQLiteStatement) obj).getClass();
                // Boxes the count of rows changed by the UPDATE or DELETE statement.
                return Integer.valueOf(((SupportSQLiteStatement) obj).executeUpdateDelete());
            case 5:
                ((SupportSQLiteStatement) obj).getClass();
                // Boxes the row ID produced by the INSERT statement.
                return Long.valueOf(((SupportSQLiteStatement) obj).executeInsert());
            case 6:
                ((SupportSQLiteStatement) obj).getClass();
                ((SupportSQLiteStatement) obj).execute();
                // Returns Unit.INSTANCE rather than null, so Kotlin callers that expect a
                // Unit-returning function get the value they require.
                return Unit.INSTANCE;
            case 7:
                SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("SELECT * FROM book");
                try {
                    // Column indexes are resolved by name once, before the loop, and each row is
                    // then read by position. A missing column throws before any row is read, and
                    // the finally block still closes the statement.
                    int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "uid");
                    int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "id");
                    int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
                    int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "cover");
                    int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "path");
                    int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "language");
                    int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "publisher_id");
                    int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "author_id");
                    int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "publication_date");
                    int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "description");
                    int columnIndexOrThrow11 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "source");
                    int columnIndexOrThrow12 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "generated_cover");
                    int columnIndexOrThrow13 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "version");
                    ArrayList arrayList = new ArrayList();
                    // step returns false once the rows run out. An empty table therefore yields an
                    // empty list, never null.
                    while (prepare.step()) {
                        Book book = new Book();
                        // Text columns are checked with isNull first, so an SQL NULL becomes a
                        // Java null instead of being read as text.
                        book.setUid(prepare.isNull(columnIndexOrThrow) ? null : prepare.getText(columnIndexOrThrow));
                        book.setId(prepare.isNull(columnIndexOrThrow2) ? null : prepare.getText(columnIndexOrThrow2));
                        book.setTitle(prepare.isNull(columnIndexOrThrow3) ? null : prepare.getText(columnIndexOrThrow3));
                        book.setCover(prepare.isNull(columnIndexOrThrow4) ? null : prepare.getText(columnIndexOrThrow4));
                        book.setPath(prepare.isNull(columnIndexOrThrow5) ? null : prepare.getText(columnIndexOrThrow5));
                        book.setLanguage(prepare.isNull(columnIndexOrThrow6) ? null : prepare.getText(columnIndexOrThrow6));
                        // Integer columns are read without an isNull check, and the long is
                        // narrowed to int. Values outside the int range wrap: 4294967297 becomes
                        // 1.
                        book.setPublisherId((int) prepare.getLong(columnIndexOrThrow7));
                        book.setAuthorId((int) prepare.getLong(columnIndexOrThrow8));
                        book.setPublicationDate(prepare.isNull(columnIndexOrThrow9) ? null : prepare.getText(columnIndexOrThrow9));
                        book.setDescription(prepare.isNull(columnIndexOrThrow10) ? null : prepare.getText(columnIndexOrThrow10));
                        book.setSource(prepare.isNull(columnIndexOrThrow11) ? null : prepare.getText(columnIndexOrThrow11));
                        // The column is narrowed to int before the nonzero test, so 2 gives true,
                        // 0 gives false, and 4294967296 narrows to 0 and also gives false.
                        book.setGeneratedCover(((int) prepare.getLong(columnIndexOrThrow12)) != 0);
                        // version keeps the full long, with no narrowing.
                        book.setVersion(prepare.getLong(columnIndexOrThrow13));
                        arrayList.add(book);
                    }
                    return arrayList;
                } finally {
                    // Runs on the normal return and on every exception from prepare-time lookups,
                    // step or the getters, so the statement is never left open.
                    prepare.close();
                }
            case 8:
                // Follows the same read pattern as the book case, producing BookMark objects from
                // the bookmark table.
                SQLiteStatement prepare2 = ((SQLiteConnection) obj).prepare("SELECT * FROM bookmark");
                try {
                    int columnIndexOrThrow14 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare2, "uid");
                    int columnIndexOrThrow15 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare2, "book_id");
                    int columnIndexOrThrow16 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare2, "chapter_id");
                    int columnIndexOrThrow17 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare2, "offset_in_chapter");
                    int columnIndexOrThrow18 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare2, "chapter_name");
                    int columnIndexOrThrow19 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare2, "content");
                    int columnIndexOrThrow20 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare2, "order");
                    int columnIndexOrThrow21 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare2, "status");
                    int columnIndexOrThrow22 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare2, "create_time");
                    ArrayList arrayList2 = new ArrayList();
                    while (prepare2.step()) {
                        BookMark bookMark = new BookMark();
                        bookMark.setUid(prepare2.isNull(columnIndexOrThrow14) ? null : prepare2.getText(columnIndexOrThrow14));
                        bookMark.setBookId(prepare2.isNull(columnIndexOrThrow15) ? null : prepare2.getText(columnIndexOrThrow15));
                        bookMark.setChapterId(prepare2.isNull(columnIndexOrThrow16) ? null : prepare2.getText(columnIndexOrThrow16));
                        bookMark.setOffSetInChapter((int) prepare2.getLong(columnIndexOrThrow17));
                        bookMark.setChapterName(prepare2.isNull(columnIndexOrThrow18) ? null : prepare2.getText(columnIndexOrThrow18));
                        bookMark.setContent(prepare2.isNull(columnIndexOrThrow19) ? null : prepare2.getText(columnIndexOrThrow19));
                        bookMark.setOrder((int) prepare2.getLong(columnIndexOrThrow20));
                        bookMark.setStatus((int) prepare2.getLong(columnIndexOrThrow21));
                        // create_time is the one integer column here that keeps NULL. It stays a
                        // null Long instead of becoming 0 before it reaches
                        // DateConverter.fromTimestamp.
                        Long l = null;
                        if (!prepare2.isNull(columnIndexOrThrow22)) {
                            l = Long.valueOf(prepare2.getLong(columnIndexOrThrow22));
                        }
                        bookMark.setCreateTime(DateConverter.fromTimestamp(l));
                        arrayList2.add(bookMark);
                    }
                    return arrayList2;
                } finally {
                    prepare2.close();
                }
            // Returns the element itself when it is a CoroutineDispatcher, otherwise null. A null
            // obj gives null, because the cast passes and instanceof is false.
            case 9:
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                if (element instanceof CoroutineDispatcher) {
                    return (CoroutineDispatcher) element;
                }
                return null;
            // Only null-checks the extras and returns Unit.
            case 10:
                ((MutableCreationExtras) obj).getClass();
                return Unit.INSTANCE;
            case 11:
                // Follows the same read pattern again for the custommark table, producing
                // CustomMark objects.
                SQLiteStatement prepare3 = ((SQLiteConnection) obj).prepare("SELECT * FROM custommark");
                try {
                    int columnIndexOrThrow23 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "uid");
                    int columnIndexOrThrow24 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "book_id");
                    int columnIndexOrThrow25 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "type");
                    int columnIndexOrThrow26 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "chapter_id");
                    int columnIndexOrThrow27 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "chapter_name");
                    int columnIndexOrThrow28 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "start_offset");
                    int columnIndexOrThrow29 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "end_offset");
                    int columnIndexOrThrow30 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "color");
                    int columnIndexOrThrow31 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "night_color");
                    int columnIndexOrThrow32 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "is_note_end");
                    int columnIndexOrThrow33 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "is_thick");
                    int columnIndexOrThrow34 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "stroke_style");
                    int columnIndexOrThrow35 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "priority");
                    int columnIndexOrThrow36 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "mark_content");
                    int columnIndexOrThrow37 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "user_content");
                    int columnIndexOrThrow38 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "status");
                    int columnIndexOrThrow39 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "create_time");
                    int columnIndexOrThrow40 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "update_time");
                    ArrayList arrayList3 = new ArrayList();
                    while (prepare3.step()) {
                        CustomMark customMark = new CustomMark();
                        customMark.setUid(prepare3.isNull(columnIndexOrThrow23) ? null : prepare3.getText(columnIndexOrThrow23));
                        customMark.setBookId(prepare3.isNull(columnIndexOrThrow24) ? null : prepare3.getText(columnIndexOrThrow24));
                        customMark.setType((int) prepare3.getLong(columnIndexOrThrow25));
                        customMark.setChapterId(prepare3.isNull(columnIndexOrThrow26) ? null : prepare3.getText(columnIndexOrThrow26));
                        customMark.setChapterName(prepare3.isNull(columnIndexOrThrow27) ? null : prepare3.getText(columnIndexOrThrow27));
                        customMark.setStartOffset((int) prepare3.getLong(columnIndexOrThrow28));
                        customMark.setEndOffset((int) prepare3.getLong(columnIndexOrThrow29));
                        customMark.setColor((int) prepare3.getLong(columnIndexOrThrow30));
                        customMark.setNightColor((int) prepare3.getLong(columnIndexOrThrow31));
                        // is_note_end and is_thick become true for any nonzero value after
                        // narrowing to int, as with generated_cover.
                        customMark.setNoteEnd(((int) prepare3.getLong(columnIndexOrThrow32)) != 0);
                        customMark.setThick(((int) prepare3.getLong(columnIndexOrThrow33)) != 0);
                        customMark.setStrokeStyle((int) prepare3.getLong(columnIndexOrThrow34));
                        customMark.setPriority((int) prepare3.getLong(columnIndexOrThrow35));
                        customMark.setMarkContent(prepare3.isNull(columnIndexOrThrow36) ? null : prepare3.getText(columnIndexOrThrow36));
                        customMark.setUserContent(prepare3.isNull(columnIndexOrThrow37) ? null : prepare3.getText(columnIndexOrThrow37));
                        customMark.setStatus((int) prepare3.getLong(columnIndexOrThrow38));
                        // Both timestamps keep NULL as a null Long before conversion, exactly as
                        // bookmark's create_time does.
                        customMark.setCreateTime(DateConverter.fromTimestamp(prepare3.isNull(columnIndexOrThrow39) ? null : Long.valueOf(prepare3.getLong(columnIndexOrThrow39))));
                        customMark.setUpdateTime(DateConverter.fromTimestamp(prepare3.isNull(columnIndexOrThrow40) ? null : Long.valueOf(prepare3.getLong(columnIndexOrThrow40))));
                        arrayList3.add(customMark);
                    }
                    return arrayList3;
                } finally {
                    prepare3.close();
                }
            // A narrower test than case 9. A CoroutineDispatcher that is not an
            // ExecutorCoroutineDispatcher gives null here, while case 9 would return it.
            case 13:
                CoroutineContext.Element element2 = (CoroutineContext.Element) obj;
                if (element2 instanceof ExecutorCoroutineDispatcher) {
                    return (ExecutorCoroutineDispatcher) element2;
                }
                return null;
            // Answers TRUE for every Throwable without inspecting it. Casting null succeeds, so a
            // null argument also yields TRUE.
            case 14:
                Throwable throwable = (Throwable) obj;
                return Boolean.TRUE;
            case 15:
                // The getClass call throws NullPointerException for a null pair. A first element
                // that is not a String throws ClassCastException at the return.
                Pair pair = (Pair) obj;
                pair.getClass();
                return (String) pair.getFirst();
            case 16:
                ((CreationExtras) obj).getClass();
                // Creates a new ClearEntryStateViewModel on every call. The extras are only
                // null-checked and do not feed into it.
                return new FragmentNavigator.ClearEntryStateViewModel();
            // Cases 17 to 22 are character predicates. Unboxing a null Character throws
            // NullPointerException. Cases 17 and 18 behave identically, as do 20 and 21.
            case 17:
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 18:
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 19:
                char c = ((Character) obj).charValue();
                // Accepts both upper and lower case: 'T' and 't' give true, any other character
                // gives false.
                return Boolean.valueOf(c == 'T' || c == 't');
            case 20:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            case 21:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            case 22:
                char c2 = ((Character) obj).charValue();
                // ':' is the character right after '9', so this accepts exactly the ASCII digits:
                // '0' and '9' give true, while ':' and '/' give false. Non-ASCII digits are
                // rejected.
                return Boolean.valueOf('0' <= c2 && c2 < ':');
            // Behaves like case 0: one level of unwrapping, null for a plain Context, and
            // NullPointerException for a null argument.
            case 26:
                Context context = (Context) obj;
                NavController.Companion companion2 = NavController.Companion;
                context.getClass();
                if (!(context instanceof ContextWrapper)) {
                    return null;
                }
                Context baseContext2 = ((ContextWrapper) context).getBaseContext();
                return baseContext2;
            case 27:
                AnimBuilder animBuilder = (AnimBuilder) obj;
                NavController.Companion companion3 = NavController.Companion;
                animBuilder.getClass();
                // Only enter and exit are set, both to 0. Any other values on the builder are left
                // as they were.
                animBuilder.setEnter(0);
                animBuilder.setExit(0);
                return Unit.INSTANCE;
            case 28:
                PopUpToBuilder popUpToBuilder = (PopUpToBuilder) obj;
                NavController.Companion companion4 = NavController.Companion;
                popUpToBuilder.getClass();
                // Sets save state to true and returns Unit.
                popUpToBuilder.setSaveState(true);
                return Unit.INSTANCE;
            default:
                // Reached for every kind without a case, so a misnumbered instance fails on its
                // first invoke, not at construction.
                throw new IllegalArgumentException();
        }
    }
}
