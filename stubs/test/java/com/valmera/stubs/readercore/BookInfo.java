/*
 * Part of a stand-in for the absent native library reader-core: what parseBook learns about a book
 * file for the import (name, publisher, language, date, a uuid, the cover image bytes).
 */
package com.valmera.stubs.readercore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

final class BookInfo {

    private static final Pattern UUID_TEXT =
            Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    final String name;
    final String publisher;
    final String language;
    final String publicationDate;
    final String uuid;
    final byte[] cover;

    private BookInfo(String name, String publisher, String language, String publicationDate,
            String uuid, byte[] cover) {
        this.name = name;
        this.publisher = publisher;
        this.language = language;
        this.publicationDate = publicationDate;
        this.uuid = uuid;
        this.cover = cover;
    }

    static BookInfo read(String path) throws IOException {
        File file = new File(path);
        EpubBook book = EpubBook.open(file);
        String name = book.title;
        if (name.isEmpty()) {
            name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
        }
        return new BookInfo(name, book.publisher, book.language, book.date,
                uuidOf(book.identifier), book.coverImage);
    }

    /**
     * The book's own identifier as a uuid: a "urn:uuid:" or bare uuid is kept, any other identifier
     * (ISBN, URL...) becomes the name-based uuid of its text. No identifier gives "".
     */
    static String uuidOf(String identifier) {
        String id = identifier == null ? "" : identifier.trim();
        if (id.toLowerCase(Locale.ROOT).startsWith("urn:uuid:")) {
            id = id.substring("urn:uuid:".length());
        }
        if (UUID_TEXT.matcher(id).matches()) {
            return id.toLowerCase(Locale.ROOT);
        }
        return id.isEmpty() ? "" : UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** generateUuid: the name-based uuid of the file's bytes, or of the text when it names no file. */
    static String generateUuid(String textUrl) {
        if (textUrl == null || textUrl.isEmpty()) {
            return "";
        }
        File file = new File(textUrl);
        if (file.isFile()) {
            try {
                return UUID.nameUUIDFromBytes(Files.readAllBytes(file.toPath())).toString();
            } catch (IOException e) {
                // Falls through to the text itself.
            }
        }
        return UUID.nameUUIDFromBytes(textUrl.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
