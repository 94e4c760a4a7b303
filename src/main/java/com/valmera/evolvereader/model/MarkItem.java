/*
 * Turns a flat list of CustomMark records into a display list. Marks are grouped by chapter, each
 * group is preceded by a section-header item, and entries are tagged as line marks or notes.
 * fromCustomMarks does all of the grouping and sorting. Instances are simple holders that copy the
 * mark's text when they are built.
 */
package com.valmera.evolvereader.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 书签/批注/划线 */
public class MarkItem {
    /**
     * Header rows have a null customMark and empty text fields. Only chapterName is set on them.
     */
    public static final int TYPE_SECTION_HEADER = 0;
    /** 划线 */
    public static final int TYPE_LINE_MARK = 1;
    /** 笔记/备注 */
    public static final int TYPE_NOTE = 2;

    private int type;
    private String chapterName;

    private String markContent; //划线/书签文字内容
    private String userContent; //笔记

    /**
     * A null value here marks a section header built by fromCustomMarks.
     */
    private CustomMark customMark;

    /**
     * Copies markContent and userContent from customMark once, at construction. A later
     * setCustomMark does not refresh these copies.
     */
    public MarkItem(int type, String chapterName, CustomMark customMark) {
        this.type = type;
        this.chapterName = chapterName;
        this.customMark = customMark;
        if (customMark != null) {
            this.markContent = customMark.getMarkContent();
            this.userContent = customMark.getUserContent();
        }
    }

    public String getChapterName() {
        return chapterName;
    }

    public CustomMark getCustomMark() {
        return customMark;
    }

    public String getMarkContent() {
        return markContent;
    }

    public int getType() {
        return type;
    }

    public String getUserContent() {
        return userContent;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setCustomMark(CustomMark customMark) {
        this.customMark = customMark;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    /**
     * Returns a new, never-null list, which is empty for null or empty input. For example, marks
     * in chapter "b" at offset 30, chapter "a" at 5, and chapter "b" at 10 become: header a, mark
     * a@5, header b, mark b@10, mark b@30.
     */
    public static List<MarkItem> fromCustomMarks(List<CustomMark> customMarks) {
        List<MarkItem> marks = new ArrayList<>();
        if (customMarks == null || customMarks.isEmpty()) {
            return marks;
        }

        // 按chapterId分组
        Map<String, List<CustomMark>> chapterMarksMap = new HashMap<>();
        // Marks that share a chapterId end up in one list, in the order they came in.
        for (CustomMark mark : customMarks) {
            String chapterId = mark.getChapterId();
            if (!chapterMarksMap.containsKey(chapterId)) {
                chapterMarksMap.put(chapterId, new ArrayList<>());
            }
            chapterMarksMap.get(chapterId).add(mark);
        }

        // 对每个章节的划线按位置排序
        for (List<CustomMark> marksInChapter : chapterMarksMap.values()) {
            // Puts each chapter's marks in ascending startOffset order. Collections.sort is
            // stable, so marks with the same offset keep their input order.
            Collections.sort(marksInChapter, new Comparator<CustomMark>() {
                @Override
                public int compare(CustomMark m1, CustomMark m2) {
                    return Integer.compare(m1.getStartOffset(), m2.getStartOffset());
                }
            });
        }

        // 按章节ID排序
        List<String> chapterIds = new ArrayList<>(chapterMarksMap.keySet());
        // Chapter IDs are sorted as strings, not numbers, so "10" comes before "9".
        Collections.sort(chapterIds);

        // 构建MarkItem列表
        for (String chapterId : chapterIds) {
            List<CustomMark> marksInChapter = chapterMarksMap.get(chapterId);
            if (marksInChapter.isEmpty()) {
                continue;
            }

            // 添加章节标题项
            String chapterName = marksInChapter.get(0).getChapterName();
            marks.add(new MarkItem(TYPE_SECTION_HEADER, chapterName, null));

            // 添加该章节的所有划线
            for (CustomMark mark : marksInChapter) {
                // Any CustomMark type other than CustomMark.TYPE_NOTE becomes a line mark.
                int type = TYPE_LINE_MARK;
                if (mark.getType() == CustomMark.TYPE_NOTE) {
                    type = TYPE_NOTE;
                }
                marks.add(new MarkItem(type, chapterName, mark));
            }
        }

        return marks;
    }
}
