/*
 * Room entity for one book owned by a user, holding metadata such as title, cover, file path,
 * language, publisher and author ids and source. sourceInfo and extractedEpubCover are
 * runtime-only: @Ignore keeps them out of the table, and transient keeps them out of Java
 * serialization. updateFrom merges another Book into this one field by field.
 */
package com.valmera.evolvereader.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.io.Serializable;

/**
 * The composite key lets the same book id exist once for each user.
 */
@Entity(primaryKeys = {"uid", "id"},tableName = "book")
public class Book implements Serializable {

    @NonNull
    @ColumnInfo(name = "id")
    private String id;
    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;
    @ColumnInfo(name = "title")
    private String title;
    // Defaults to an empty string, so a new Book reports "" rather than null until a cover is set.
    @ColumnInfo(name = "cover")
    private String cover = "";
    @ColumnInfo(name = "path")
    private String path;
    @ColumnInfo(name = "language")
    private String language;
    @ColumnInfo(name = "publisher_id")
    private int publisherId;
    @ColumnInfo(name = "author_id")
    private int authorId;
    @ColumnInfo(name = "publication_date")
    private String publicationDate;
    @ColumnInfo(name = "description")
    private String description;
    @ColumnInfo(name = "source")
    private String source;

    // Neither stored nor serialized, so it is null after a database load or deserialization.
    @Ignore
    private transient Object sourceInfo;
    // Has the same lifetime as sourceInfo: false after a database load or deserialization.
    @Ignore
    private transient boolean extractedEpubCover;
    // Unlike extractedEpubCover, this flag is persisted.
    @ColumnInfo(name = "generated_cover")
    private boolean generatedCover;
    @ColumnInfo(name = "version")
    private long version;


    public int getAuthorId() {
        return authorId;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getPath() {
        return path;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public String getSource() {
        return source;
    }

    public Object getSourceInfo() {
        return sourceInfo;
    }

    public String getTitle() {
        return title;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public boolean hasExtractedEpubCover() {
        return extractedEpubCover;
    }

    public boolean isGeneratedCover() {
        return generatedCover;
    }

    public void setAuthorId(int author_id) {
        this.authorId = author_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtractedEpubCover(boolean extracted_epub_cover) {
        this.extractedEpubCover = extracted_epub_cover;
    }

    public void setGeneratedCover(boolean generated_cover) {
        this.generatedCover = generated_cover;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPublicationDate(String publication_date) {
        this.publicationDate = publication_date;
    }

    public void setPublisherId(int publisher_id) {
        this.publisherId = publisher_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceInfo(Object source_info) {
        this.sourceInfo = source_info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    // Merges other into this and returns this for chaining. A null argument changes nothing. id,
    // uid, both int ids, both cover flags and version always take other's values. Each object
    // field is replaced only when other's value is non-null. Example: other with a null title and
    // publisherId 0 keeps this title but sets publisherId to 0. An empty string counts as
    // non-null, so it does overwrite.
    public Book updateFrom(Book other) {
        if (other == null) {
            return this;
        }

        // 坚持必要的身份标识字段赋值
        this.id = other.getId();
        this.uid = other.getUid();

        // 智能更新：只有当新的值不为空（null）时，才更新对应字段
        if (other.getTitle() != null) {
            this.title = other.getTitle();
        }
        if (other.getCover() != null) {
            this.cover = other.getCover();
        }
        if (other.getPath() != null) {
            this.path = other.getPath();
        }

        if (other.getLanguage() != null) {
            this.language = other.getLanguage();
        }

        this.publisherId = other.getPublisherId();
        this.authorId = other.getAuthorId();

        if (other.getPublicationDate() != null) {
            this.publicationDate = other.getPublicationDate();
        }
        if (other.getDescription() != null) {
            this.description = other.getDescription();
        }
        if (other.getSource() != null) {
            this.source = other.getSource();
        }
        if (other.getSourceInfo() != null) {
            this.sourceInfo = other.getSourceInfo();
        }

        this.extractedEpubCover = other.hasExtractedEpubCover();
        this.generatedCover = other.isGeneratedCover();
        this.version = other.getVersion();
        return this;
    }
}
