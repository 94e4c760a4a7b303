/*
 * Wraps a native book object held as a long handle and exposes its cover and metadata through
 * getters that pass that handle to native methods; a handle of zero means no native object.
 */
package com.valmera.core;

import android.graphics.Bitmap;

public class Book {
    private long mNativeBook = 0;

    /**
     * Frees the native object at most once: the handle is zeroed after the native call, so
     * repeated calls do nothing.
     */
    public void destroy() {
        if (mNativeBook != 0) {
            destroy(mNativeBook);
            mNativeBook = 0;
        }
    }

    public native void destroy(long nativeBook);

    public native Bitmap getCover(long nativeBook);

    public native String getLanguage(long nativeBook);

    public native String getName(long nativeBook);

    public native String getPublicationDate(long nativeBook);

    public native String getPublisher(long nativeBook);

    public native String getUuid(long nativeBook);

    public Bitmap getCover() {
        return getCover(mNativeBook);
    }

    public String getLanguage() {
        return getLanguage(mNativeBook);
    }

    public String getName() {
        return getName(mNativeBook);
    }

    public String getPublicationDate() {
        return getPublicationDate(mNativeBook);
    }

    public String getPublisher() {
        return getPublisher(mNativeBook);
    }

    public String getUuid() {
        return getUuid(mNativeBook);
    }
}
