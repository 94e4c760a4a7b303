/*
 * Part of a stand-in for the absent native library reader-core: the handles it gives out (the long
 * values the Java side keeps in mNativeBookReader, mNativeBookView and mNativeBook) and what each
 * one stands for.
 */
package com.valmera.stubs.readercore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Handles {

    private static final AtomicLong NEXT = new AtomicLong(0x5000);

    static final Map<Long, ReaderSession> READERS = new ConcurrentHashMap<>();
    static final Map<Long, ViewSession> VIEWS = new ConcurrentHashMap<>();
    static final Map<Long, BookInfo> BOOKS = new ConcurrentHashMap<>();

    /** Screen density given to initLibrary; font sizes are in dp. */
    static volatile float density = 1f;

    private Handles() {
    }

    static long next() {
        return NEXT.incrementAndGet();
    }

    static void clear() {
        READERS.clear();
        VIEWS.clear();
        BOOKS.clear();
    }
}
