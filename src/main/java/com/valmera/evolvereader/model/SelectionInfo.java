/*
 * Carries a text selection between reading screens: the chapter, the selected text with its
 * surrounding text, the user's note, the start and end offsets, and where the selection came from.
 * Every field has a plain getter and setter.
 */
package com.valmera.evolvereader.model;

/**
 * The text fields start as empty strings rather than null, but their setters accept null.
 */
public class SelectionInfo {

    /** 表示用户手动操作 */
    public static final int FROM_USER_OPERATE = 0;
    /** 表示从数据库直接跳转过来 */
    public static final int FROM_DATABASE = 1;

    private String chapterId = "";
    private String chapterName = "";
    /**
     * Always starts at 0. The meaning of the type values is defined elsewhere.
     */
    private int type;
    /** 选中的文字 */
    private String text = "";
    /** 上文 */
    private String previousText = "";
    /** 下文 */
    private String nextText = "";
    /** 用户输入的文字 */
    private String userContent = "";
    /** 0 表示用户手动操作，1 表示从数据库直接跳转过来 */
    private int from;
    /**
     * Both offsets start at 0, and nothing here checks that startOffset is no greater than
     * endOffset.
     */
    private int startOffset;
    private int endOffset;

    /**
     * Starts with from set to FROM_USER_OPERATE (0) and type set to 0.
     */
    public SelectionInfo() {
        this.type = 0;
        this.from = 0;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public int getFrom() {
        return from;
    }

    public String getNextText() {
        return nextText;
    }

    public String getPreviousText() {
        return previousText;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUserContent() {
        return userContent;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    /**
     * Takes any int. Only FROM_USER_OPERATE and FROM_DATABASE have names here.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }

    public void setPreviousText(String previousText) {
        this.previousText = previousText;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

}
