package com.valmera.evolvereader.booksource.opds;

/**
 * Source info of a book read from an OPDS entry, kept in Book.sourceInfo. remoteKey is the entry's
 * id or title made safe for a file name; the temp, final and cover files are named by it.
 */
public class OpdsBookInfo {
    public final String id;
    public final String remoteKey;
    public final String downloadUrl;
    public final String coverUrl;
    public final String author;
    public final String publisher;
    public final String summary;
    public final String updatedAt;
    public final String language;

    public OpdsBookInfo(String id, String remoteKey, String downloadUrl, String coverUrl,
                        String author, String publisher, String summary, String updatedAt,
                        String language) {
        this.id = id;
        this.remoteKey = remoteKey;
        this.downloadUrl = downloadUrl;
        this.coverUrl = coverUrl;
        this.author = author;
        this.publisher = publisher;
        this.summary = summary;
        this.updatedAt = updatedAt;
        this.language = language;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getLanguage() {
        return language;
    }
}
