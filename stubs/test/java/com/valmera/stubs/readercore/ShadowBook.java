/*
 * Stand-in for the absent native library reader-core: the native methods of com.valmera.core.Book,
 * answered from what parseBook read out of the EPUB file.
 */
package com.valmera.stubs.readercore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valmera.core.Book;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Book.class, isInAndroidSdk = false)
public class ShadowBook {

    /** What BookReader.parseBook hands back: a Book whose handle names the parsed file. */
    static Book newBook(BookInfo info) {
        long handle = Handles.next();
        Handles.BOOKS.put(handle, info);
        Book book = new Book();
        JavaSide.setLong(book, "mNativeBook", handle);
        return book;
    }

    @Implementation
    protected void destroy(long nativeBook) {
        Handles.BOOKS.remove(nativeBook);
    }

    @Implementation
    protected Bitmap getCover(long nativeBook) {
        BookInfo info = Handles.BOOKS.get(nativeBook);
        if (info == null || info.cover == null || info.cover.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(info.cover, 0, info.cover.length);
    }

    @Implementation
    protected String getLanguage(long nativeBook) {
        BookInfo info = Handles.BOOKS.get(nativeBook);
        return info == null ? null : info.language;
    }

    @Implementation
    protected String getName(long nativeBook) {
        BookInfo info = Handles.BOOKS.get(nativeBook);
        return info == null ? null : info.name;
    }

    @Implementation
    protected String getPublicationDate(long nativeBook) {
        BookInfo info = Handles.BOOKS.get(nativeBook);
        return info == null ? null : info.publicationDate;
    }

    @Implementation
    protected String getPublisher(long nativeBook) {
        BookInfo info = Handles.BOOKS.get(nativeBook);
        return info == null ? null : info.publisher;
    }

    @Implementation
    protected String getUuid(long nativeBook) {
        BookInfo info = Handles.BOOKS.get(nativeBook);
        return info == null ? null : info.uuid;
    }
}
