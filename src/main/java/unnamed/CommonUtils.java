/*
 * Static helpers that are plain functions with no shared state. They create ViewModels through a
 * factory, read SQLite column names, map motion and transition attribute names to integer ids, and
 * build strings from mixed int and String pieces in a fixed order. The rest are small logging,
 * null-check and lookup utilities.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.savedstate.SavedStateReaderKt;
import androidx.sqlite.SQLiteStatement;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.KotlinNothingValueException;
import kotlin.TuplesKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlin.sequences.Sequence;

public abstract class CommonUtils {
    /**
     * creationExtras is only null-checked; the one-argument factory.create receives just the
     * class.
     */
    public static ViewModel createViewModel(ViewModelProvider.Factory factory, Class cls, CreationExtras creationExtras) {
        cls.getClass();
        creationExtras.getClass();
        return factory.create(cls);
    }

    /**
     * Converts the Kotlin class to its Java class and passes the extras through to the
     * two-argument create.
     */
    public static ViewModel createViewModelFromKClass(ViewModelProvider.Factory factory, KClass kClass, CreationExtras creationExtras) {
        kClass.getClass();
        creationExtras.getClass();
        return factory.create(JvmClassMappingKt.getJavaClass(kClass), creationExtras);
    }

    /**
     * Returns the names in column index order in a list sized up front; a statement with zero
     * columns gives an empty list.
     */
    public static ArrayList getColumnNames(SQLiteStatement sQLiteStatement) {
        int columnCount = sQLiteStatement.getColumnCount();
        ArrayList arrayList = new ArrayList(columnCount);
        for (int i = 0; i < columnCount; i++) {
            arrayList.add(sQLiteStatement.getColumnName(i));
        }
        return arrayList;
    }

    /**
     * Unknown names, including null-free strings such as "Alpha" with different case, fall to
     * default and return -1.
     */
    public static int getMotionPropertyId(String str) {
        switch (str) {
            case "easing":
                return 317;
            case "rotationX":
                return 308;
            case "rotationY":
                return 309;
            case "rotationZ":
                return 310;
            case "translationX":
                return 304;
            case "translationY":
                return 305;
            case "translationZ":
                return 306;
            case "progress":
                return 315;
            case "pivotX":
                return 313;
            case "pivotY":
                return 314;
            case "scaleX":
                return 311;
            case "scaleY":
                return 312;
            case "target":
                return 101;
            case "elevation":
                return 307;
            case "alpha":
                return 303;
            case "frame":
                return 100;
            case "curveFit":
                return 301;
            case "pathRotate":
                return 316;
            case "pivotTarget":
                return 318;
            case "visibility":
                return 302;
            default:
                return -1;
        }
    }

    /**
     * Shares the transform ids (rotation, translation, scale, pivot, progress) with
     * getMotionPropertyId, but gives easing, alpha, curveFit, pathRotate and visibility different
     * ids. It returns -1 for target, frame, elevation and pivotTarget.
     */
    public static int getTransitionPropertyId(String str) {
        switch (str) {
            case "easing":
                return 420;
            case "rotationX":
                return 308;
            case "rotationY":
                return 309;
            case "rotationZ":
                return 310;
            case "translationX":
                return 304;
            case "translationY":
                return 305;
            case "translationZ":
                return 306;
            case "progress":
                return 315;
            case "pivotX":
                return 313;
            case "pivotY":
                return 314;
            case "scaleX":
                return 311;
            case "scaleY":
                return 312;
            case "alpha":
                return 403;
            case "curveFit":
                return 401;
            case "pathRotate":
                return 416;
            case "visibility":
                return 402;
            default:
                return -1;
        }
    }

    /**
     * Returns sin(d) scaled by d2 and shifted by d3; for d = π/2, d2 = 2 and d3 = 1 the result is
     * 3.
     */
    public static double sinWave(double d, double d2, double d3) {
        return (Math.sin(d) * d2) + d3;
    }

    /**
     * i counts from the end starting at 1: i = 1 returns the last element, and i = size returns
     * the first.
     */
    public static Object getFromEnd(int i, List list) {
        return list.get(list.size() - i);
    }

    public static Object charAtMapped(CharSequence charSequence, int i, Function1 function1) {
        return function1.invoke(Character.valueOf(charSequence.charAt(i)));
    }

    /**
     * Parts are joined as str, i, str2, i2, str3; ("a", 1, "b", 2, "c") with i = 1 and i2 = 2
     * gives "a1b2c".
     */
    public static String buildFiveParts(int i, int i2, String str, String str2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3).toString();
    }

    /**
     * The int sits between the two strings even though it is the first parameter: (3, "p", "q")
     * gives "p3q".
     */
    public static String concatWithInt(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    /**
     * (1, "x", "y", 2) gives "x1y2".
     */
    public static String concatWithInts(int i, String str, String str2, int i2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    /**
     * The string is the prefix and the Uri's string form follows it.
     */
    public static String appendUri(Uri uri, String str) {
        return new StringBuilder(str).append(uri).toString();
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    /**
     * Appends to the caller's builder, so sb is changed as well as read.
     */
    public static String appendIntChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static StringBuilder newBuilder(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    /**
     * function1 is only null-checked; the iterator comes straight from the sequence, unfiltered.
     */
    public static Iterator sequenceIterator(Sequence sequence, Function1 function1) {
        sequence.getClass();
        function1.getClass();
        return sequence.iterator();
    }

    /**
     * Calls the saved-state error helper with the key, then returns a fresh exception that a
     * caller can throw.
     */
    public static KotlinNothingValueException keyOrValueNotFound(String str) {
        SavedStateReaderKt.keyOrValueNotFoundError(str);
        return new KotlinNothingValueException();
    }

    /**
     * The third argument is the log tag; the message is str followed by the exception's toString.
     */
    public static void logError(String str, Exception exc, String str2) {
        Log.e(str2, new StringBuilder(str).append(exc).toString());
    }

    /**
     * getClass() on a null argument throws NullPointerException, checking all three in order.
     */
    public static void checkNotNulls(String str, String str2, String str3) {
        str.getClass();
        str2.getClass();
        str3.getClass();
    }

    public static void logThrowable(String str, Throwable th, String str2) {
        Log.e(str2, new StringBuilder(str).append(th).toString());
    }

    /**
     * The pair's first item is str, not the entry's own key; only the entry's value is kept.
     */
    public static void addEntryPair(Map.Entry entry, String str, ArrayList arrayList) {
        arrayList.add(TuplesKt.to(str, entry.getValue()));
    }

    public static String colorName(int i) {
        // 1, 2 and 3 map to RED, GREEN and BLUE; any other value gives the literal string "null".
        return i != 1 ? i != 2 ? i != 3 ? "null" : "BLUE" : "GREEN" : "RED";
    }
}
