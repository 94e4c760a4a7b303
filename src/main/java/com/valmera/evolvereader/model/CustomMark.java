/*
 * Room entity and Parcelable for a user's mark over a character range in a chapter. A mark is a
 * line (TYPE_LINE) or a note (TYPE_NOTE) and carries day and night colors, stroke thickness and
 * style, priority, the marked text, the user's text, a status and timestamps. Room maps the dates
 * through DateConverter. writeToParcel and the private Parcel constructor move every field through
 * a Parcel in one fixed order, so a mark can be passed between Android components.
 */
package com.valmera.evolvereader.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.valmera.evolvereader.dao.DateConverter;

import java.util.Date;

/**
 * The key includes the type and both offsets. A line and a note over the same range are therefore
 * separate rows, and changing the type or either offset after a save points at another row.
 */
@Entity(
        primaryKeys = {"uid","book_id", "type","chapter_id","start_offset","end_offset"},tableName = "custommark"

)
@TypeConverters({DateConverter.class})
public class CustomMark implements Parcelable {
    public static final int TYPE_LINE = 0;
    public static final int TYPE_NOTE = 1;
    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;
    @NonNull
    @ColumnInfo(name = "book_id")
    private String bookId;
    // New marks default to a line. Any int stored here goes through Room and Parcel unchanged, not
    // only the two constants.
    @ColumnInfo(name = "type")
    private int type = TYPE_LINE;
    @NonNull
    @ColumnInfo(name = "chapter_id")
    private String chapterId;
    @ColumnInfo(name = "chapter_name")
    private String chapterName;
    @ColumnInfo(name = "start_offset")
    private int startOffset;
    @ColumnInfo(name = "end_offset")
    private int endOffset;
    @ColumnInfo(name = "color")
    private int color;
    @ColumnInfo(name = "night_color")
    private int nightColor;
    //标注注释结束标记
    @ColumnInfo(name = "is_note_end")
    private boolean isNoteEnd = false;
    @ColumnInfo(name = "is_thick")
    private boolean isThick = false;
    @ColumnInfo(name = "stroke_style")
    private int strokeStyle;
    @ColumnInfo(name = "priority")
    private int priority = 0;
    // A NOT NULL column, so it starts as "" and a fresh mark can be inserted before its text is
    // set.
    @NonNull
    @ColumnInfo(name = "mark_content")
    private String markContent = "";
    @ColumnInfo(name = "user_content")
    private String userContent = "";
    @ColumnInfo(name = "status")
    private int status = 0;

    @ColumnInfo(name = "create_time")
    @TypeConverters(DateConverter.class)
    private Date createTime;

    @ColumnInfo(name = "update_time")
    @TypeConverters(DateConverter.class)
    private Date updateTime;

    @NonNull
    public String getBookId() {
        return bookId;
    }

    @NonNull
    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getColor() {
        return color;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public String getMarkContent() {
        return markContent;
    }

    public int getNightColor() {
        return nightColor;
    }

    public int getPriority() {
        return priority;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getStatus() {
        return status;
    }

    public int getStrokeStyle() {
        return strokeStyle;
    }

    public int getType() {
        return type;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserContent() {
        return userContent;
    }

    public boolean isNoteEnd() {
        return isNoteEnd;
    }

    public boolean isThick() {
        return isThick;
    }

    public void setBookId(@NonNull String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(@NonNull String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public void setNightColor(int nightColor) {
        this.nightColor = nightColor;
    }

    public void setNoteEnd(boolean noteEnd) {
        isNoteEnd = noteEnd;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrokeStyle(int strokeStyle) {
        this.strokeStyle = strokeStyle;
    }

    public void setThick(boolean thick) {
        isThick = thick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    // 0 means the parcel carries no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // The write order here must match the read order in CustomMark(Parcel). Adding, removing or
    // reordering a field in one without the other makes every later field read from the wrong
    // position. Booleans travel as one byte each. Dates travel as epoch milliseconds, with -1
    // standing for null, so a null updateTime writes -1 and reads back as null.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.bookId);
        dest.writeInt(this.type);
        dest.writeString(this.chapterId);
        dest.writeString(this.chapterName);
        dest.writeInt(this.startOffset);
        dest.writeInt(this.endOffset);
        dest.writeInt(this.color);
        dest.writeInt(this.nightColor);
        dest.writeByte((byte)(this.isNoteEnd ? 1 : 0));
        dest.writeByte((byte) (this.isThick ? 1 : 0));
        dest.writeInt(this.strokeStyle);
        dest.writeInt(this.priority);
        dest.writeString(this.markContent);
        dest.writeString(this.userContent);
        dest.writeInt(this.status);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeLong(this.updateTime != null ? this.updateTime.getTime() : -1);
    }

    // The only public constructor. Fields keep their declared defaults (TYPE_LINE, empty text
    // fields, zero priority and status), and the ids and times stay unset until their setters run.
    public CustomMark() {
    }

    // Private, so instances come from a parcel only through CREATOR. It reads the fields in
    // exactly the order writeToParcel wrote them.
    private CustomMark(Parcel in) {
        this.uid = in.readString();
        this.bookId = in.readString();
        this.type = in.readInt();
        this.chapterId = in.readString();
        this.chapterName = in.readString();
        this.startOffset = in.readInt();
        this.endOffset = in.readInt();
        this.color = in.readInt();
        this.nightColor = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
        this.isNoteEnd = in.readByte() != 0;
        this.isThick = in.readByte() != 0;
        this.strokeStyle = in.readInt();
        this.priority = in.readInt();
        this.markContent = in.readString();
        this.userContent = in.readString();
        this.status = in.readInt();
        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        long tmpUpdateTime = in.readLong();
        this.updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
    }

    // Android finds this static field by the name CREATOR when unparceling, so it has to stay
    // public, static and named CREATOR.
    public static final Parcelable.Creator<CustomMark> CREATOR = new Parcelable.Creator<CustomMark>() {
        @Override
        public CustomMark createFromParcel(Parcel source) {
            return new CustomMark(source);
        }

        // Returns an array of nulls sized for unparceling typed arrays.
        @Override
        public CustomMark[] newArray(int size) {
            return new CustomMark[size];
        }
    };
}
