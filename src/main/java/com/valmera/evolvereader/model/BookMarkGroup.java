/*
 * Collects one chapter's bookmarks so a list can show a chapter heading followed by those
 * bookmarks.
 */
package com.valmera.evolvereader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 按章节分组的书签数据模型
 */
public class BookMarkGroup {
    private String chapterId;
    private String chapterName;
    /**
     * Starts empty. addBookMark appends in call order, and setBookMarks replaces the list object.
     */
    private List<BookMark> bookMarks;

    public BookMarkGroup(String chapterId, String chapterName) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.bookMarks = new ArrayList<>();
    }

    public void addBookMark(BookMark bookMark) {
        this.bookMarks.add(bookMark);
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<BookMark> getBookMarks() {
        return bookMarks;
    }

    /**
     * A group with no bookmarks still counts 1 for its heading; three bookmarks give 4.
     */
    public int getItemCount() {
        return 1 + bookMarks.size(); // 章节标题 + 书签项
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setBookMarks(List<BookMark> bookMarks) {
        this.bookMarks = bookMarks;
    }
}
