/*
 * Groups static one-line wrappers over platform calls, most of them the Bundle, Intent and Parcel
 * readers that take an explicit element Class so the stored type is checked while reading. Others
 * cover locations, shortcuts, display cutouts, accessibility windows, package info and locale
 * managers. Each method forwards its arguments unchanged and returns the platform result. The
 * class is abstract, has only static members and holds no state.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.Insets;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.location.Location;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.accessibility.AccessibilityWindowInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CompatHelper {
    public static SparseArray readSparseArray(Parcel parcel, ClassLoader classLoader, Class clazz) {
        return parcel.readSparseArray(classLoader, clazz);
    }

    /**
     * Removes the stored bearing accuracy so the Location reports it as absent; the speed and
     * vertical variants below do the same for their own fields.
     */
    public static void clearBearingAccuracy(Location location) {
        location.removeBearingAccuracy();
    }

    public static void clearSpeedAccuracy(Location location) {
        location.removeSpeedAccuracy();
    }

    public static void clearVerticalAccuracy(Location location) {
        location.removeVerticalAccuracy();
    }

    /**
     * The surfaces value is a bitmask passed through as is; the builder is changed in place and
     * not returned.
     */
    public static void setExcludedFromSurfaces(ShortcutInfo.Builder builder, int surfaces) {
        builder.setExcludedFromSurfaces(surfaces);
    }

    /**
     * Safe and waterfall insets are always set, but each bounding rectangle and the cutout path is
     * applied only when non-null, so a null leaves that side at the builder's default. For
     * example, passing only a top rectangle describes a single cutout along the top edge.
     */
    public static DisplayCutout createDisplayCutout(Insets safeInsets, Rect boundingRectLeft, Rect boundingRectTop, Rect boundingRectRight, Rect boundingRectBottom, Insets waterfallInsets, Path cutoutPath) {
        DisplayCutout.Builder builder = new DisplayCutout.Builder().setSafeInsets(safeInsets).setWaterfallInsets(waterfallInsets);
        if (boundingRectLeft != null) {
            builder.setBoundingRectLeft(boundingRectLeft);
        }
        if (boundingRectTop != null) {
            builder.setBoundingRectTop(boundingRectTop);
        }
        if (boundingRectRight != null) {
            builder.setBoundingRectRight(boundingRectRight);
        }
        if (boundingRectBottom != null) {
            builder.setBoundingRectBottom(boundingRectBottom);
        }
        if (cutoutPath != null) {
            builder.setCutoutPath(cutoutPath);
        }
        return builder.build();
    }

    public static int getDisplayId(AccessibilityWindowInfo accessibilityWindowInfo) {
        return accessibilityWindowInfo.getDisplayId();
    }

    /**
     * Looks up the app's own package by the context's package name, with zero flags so no optional
     * sections are requested; a missing package surfaces as NameNotFoundException.
     */
    public static PackageInfo getPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    /**
     * This and the following Bundle and Intent getters pass the expected class along with the key
     * so the platform checks the stored value's type while reading it.
     */
    public static Object getParcelable(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelable(key, clazz);
    }

    public static Object[] getParcelableArray(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelableArray(key, clazz);
    }

    public static Object[] getParcelableArrayExtra(Intent intent, String key, Class clazz) {
        return intent.getParcelableArrayExtra(key, clazz);
    }

    public static ArrayList getParcelableArrayList(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelableArrayList(key, clazz);
    }

    public static ArrayList getParcelableArrayListExtra(Intent intent, String key, Class clazz) {
        return intent.getParcelableArrayListExtra(key, clazz);
    }

    public static Object getParcelableExtra(Intent intent, String key, Class clazz) {
        return intent.getParcelableExtra(key, clazz);
    }

    public static void getRegionInScreen(AccessibilityWindowInfo accessibilityWindowInfo, Region region) {
        accessibilityWindowInfo.getRegionInScreen(region);
    }

    /**
     * The window is typed Object and cast here, so a non-window argument throws
     * ClassCastException. The prefetching strategy goes straight to getRoot, and the platform root
     * node is passed to AccessibilityNodeInfoCompat.e to produce the returned compat node.
     */
    public static AccessibilityNodeInfoCompat getRootNodeInfo(int prefetchingStrategy, Object windowInfo) {
        return AccessibilityNodeInfoCompat.e(((AccessibilityWindowInfo) windowInfo).getRoot(prefetchingStrategy));
    }

    public static Serializable getSerializable(Bundle bundle, String key, Class clazz) {
        return bundle.getSerializable(key, clazz);
    }

    public static Serializable getSerializableExtra(Intent intent, String key, Class clazz) {
        return intent.getSerializableExtra(key, clazz);
    }

    public static SparseArray getSparseParcelableArray(Bundle bundle, String key, Class clazz) {
        return bundle.getSparseParcelableArray(key, clazz);
    }

    /**
     * Class.cast throws ClassCastException unless the argument is a LocaleManager; the
     * system-locales method below uses the same cast.
     */
    public static LocaleList getApplicationLocales2(Object localeManager) {
        return LocaleManager.class.cast(localeManager).getApplicationLocales();
    }

    public static LocaleList getSystemLocales2(Object localeManager) {
        return LocaleManager.class.cast(localeManager).getSystemLocales();
    }

    /**
     * The Parcel readers below must be called in the same order the values were written, since
     * each one consumes the next entries from the parcel's current position.
     */
    public static Object[] readArray(Parcel parcel, ClassLoader classLoader, Class clazz) {
        return parcel.readArray(classLoader, clazz);
    }

    public static ArrayList readArrayList(Parcel parcel, ClassLoader classLoader, Class clazz) {
        return parcel.readArrayList(classLoader, clazz);
    }

    public static HashMap readHashMap(Parcel parcel, ClassLoader classLoader, Class keyClass, Class valueClass) {
        return parcel.readHashMap(classLoader, keyClass, valueClass);
    }

    /**
     * readList and readMap fill the collection the caller supplies rather than returning a new
     * one, so entries already there stay and the read items are added.
     */
    public static void readList(Parcel parcel, List list, ClassLoader classLoader, Class clazz) {
        parcel.readList(list, classLoader, clazz);
    }

    public static void readMap(Parcel parcel, Map map, ClassLoader classLoader, Class keyClass, Class valueClass) {
        parcel.readMap(map, classLoader, keyClass, valueClass);
    }

    /**
     * The generic results of readParcelable and readSerializable are cast to Parcelable and
     * Serializable before they are returned.
     */
    public static Parcelable readParcelable(Parcel parcel, ClassLoader classLoader, Class clazz) {
        return (Parcelable) parcel.readParcelable(classLoader, clazz);
    }

    public static Object[] readParcelableArray(Parcel parcel, ClassLoader classLoader, Class clazz) {
        return parcel.readParcelableArray(classLoader, clazz);
    }

    public static Parcelable.Creator readParcelableCreator(Parcel parcel, ClassLoader classLoader, Class clazz) {
        return parcel.readParcelableCreator(classLoader, clazz);
    }

    public static List readParcelableList(Parcel parcel, List list, ClassLoader classLoader, Class clazz) {
        return parcel.readParcelableList(list, classLoader, clazz);
    }

    public static Serializable readSerializable(Parcel parcel, ClassLoader classLoader, Class clazz) {
        return (Serializable) parcel.readSerializable(classLoader, clazz);
    }
}
