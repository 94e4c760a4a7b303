/*
 * Merges a newly drawn underline with stored underlines it overlaps or touches in the same
 * chapter, and reports which stored marks to delete and which to insert. Candidates are gathered
 * first. Then one merged mark is seeded from the new mark and widened over every candidate range.
 * It is given the joined user notes and the longest marked text, and styled by the highest
 * priority. A new mark whose type is not 0, or that touches nothing, is returned for insertion
 * unchanged.
 */
package com.valmera.evolvereader.custommark;

import com.valmera.evolvereader.model.CustomMark;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 划线合并工具类
 * 用于合并重叠的划线
 */
public class CustomMarkMerger {

    /**
     * 创建新划线时的合并逻辑
     *
     * @param newMark 新划线
     * @param existingMarks 已存在的划线列表
     * @return 合并结果
     */
    public MergeResult mergeCustomMark(CustomMark newMark, List<CustomMark> existingMarks) {
        // Every return path adds exactly one mark to the insert list.
        List<CustomMark> marksToDelete = new ArrayList<>();
        List<CustomMark> marksToInsertOrUpdate = new ArrayList<>();

        if (existingMarks == null || existingMarks.isEmpty()) {
            // 没有已存在的划线，直接添加
            marksToInsertOrUpdate.add(newMark);
            return new MergeResult(marksToDelete, marksToInsertOrUpdate);
        }

        // 查找所有重叠或不连续的划线
        List<CustomMark> overlappingMarks = new ArrayList<>();

        // newMark.getChapterId() must be non-null, or equals throws.
        for (CustomMark existingMark : existingMarks) {
            // 必须同一章节
            if (!newMark.getChapterId().equals(existingMark.getChapterId())) {
                continue;
            }

            // 检查是否重叠
            boolean isOverlapping = newMark.getStartOffset() <= existingMark.getEndOffset()
                    && newMark.getEndOffset() >= existingMark.getStartOffset();

            // 检查是否不连续（间隔1个字符以内）
            boolean isNonContinuous = newMark.getEndOffset() + 1 >= existingMark.getStartOffset()
                    && newMark.getStartOffset() <= existingMark.getEndOffset() + 1;

            // 如果重叠或不连续，则合并
            // 如果合并的话，只合并线的划线。笔记的话，暂时不合并。
            if ((isOverlapping || isNonContinuous) && newMark.getType() == 0 && newMark.getType() == existingMark.getType()) {
                // Example: a new range 10..20 against an existing 21..30 fails the overlap test
                // but passes the adjacency test, so it is collected; an existing range starting at
                // 22 is not. Any overlapping range also passes the adjacency test.
                overlappingMarks.add(existingMark);
            }
        }

        if (overlappingMarks.isEmpty()) {
            // 没有重叠的划线，直接添加新划线
            marksToInsertOrUpdate.add(newMark);
            return new MergeResult(marksToDelete, marksToInsertOrUpdate);
        }

        // 有重叠的划线，需要合并
        CustomMark mergedMark = new CustomMark();

        // 从新划线中复制基本信息
        mergedMark.setUid(newMark.getUid());
        mergedMark.setBookId(newMark.getBookId());
        mergedMark.setType(newMark.getType());
        mergedMark.setChapterId(newMark.getChapterId());
        mergedMark.setChapterName(newMark.getChapterName());

        // 设置初始值
        mergedMark.setStartOffset(newMark.getStartOffset());
        mergedMark.setEndOffset(newMark.getEndOffset());

        // 设置颜色和样式为新划线的值
        mergedMark.setColor(newMark.getColor());
        mergedMark.setNightColor(newMark.getNightColor());
        mergedMark.setNoteEnd(newMark.isNoteEnd());
        mergedMark.setThick(newMark.isThick());
        mergedMark.setStrokeStyle(newMark.getStrokeStyle());
        mergedMark.setPriority(newMark.getPriority());

        mergedMark.setMarkContent(newMark.getMarkContent());
        mergedMark.setUserContent(newMark.getUserContent());

        mergedMark.setStatus(newMark.getStatus());
        mergedMark.setCreateTime(newMark.getCreateTime());
        mergedMark.setUpdateTime(newMark.getUpdateTime());

        // 合并所有重叠的划线
        for (CustomMark overlappingMark : overlappingMarks) {
            // 更新位置范围
            int newStart = Math.min(mergedMark.getStartOffset(), overlappingMark.getStartOffset());
            int newEnd = Math.max(mergedMark.getEndOffset(), overlappingMark.getEndOffset());

            // Each candidate was chosen only by touching the new mark's original range, so a
            // stored mark that touches a candidate but not the new mark stays separate. E.g. new
            // 10..20 with candidates 5..12 and 18..40 gives 5..40.
            mergedMark.setStartOffset(newStart);
            mergedMark.setEndOffset(newEnd);
        }

        // 合并用户内容
        StringBuilder combinedContent = new StringBuilder();

        // 添加新划线的内容
        if (!mergedMark.getUserContent().isEmpty()) {
            // getUserContent() must be non-null on the merged mark and on every candidate, or
            // isEmpty throws. Texts are joined in order, new mark first, with a blank line between
            // non-empty ones: "a", "", "b" becomes "a\n\nb".
            combinedContent.append(mergedMark.getUserContent());
        }

        // 添加重叠划线的内容
        for (CustomMark mark : overlappingMarks) {
            if (!mark.getUserContent().isEmpty()) {
                if (combinedContent.length() > 0) {
                    combinedContent.append("\n\n");
                }
                combinedContent.append(mark.getUserContent());
            }
        }

        mergedMark.setUserContent(combinedContent.toString());

        // 合并划线内容，取最长的一段
        String longestMarkContent = mergedMark.getMarkContent();

        for (CustomMark mark : overlappingMarks) {
            // The comparison is strict, so on equal lengths the earlier text is kept, starting
            // with the new mark's; getMarkContent() must be non-null.
            if (mark.getMarkContent().length() > longestMarkContent.length()) {
                longestMarkContent = mark.getMarkContent();
            }
        }

        mergedMark.setMarkContent(longestMarkContent);

        // 使用优先级最高的划线的样式
        int highestPriority = newMark.getPriority();

        for (CustomMark mark : overlappingMarks) {
            // The style follows the first mark holding the highest priority, and on ties the new
            // mark's style stays. E.g. with new 1 and candidates 3, 3, the first candidate's style
            // wins and the priority becomes 3.
            if (mark.getPriority() > highestPriority) {
                highestPriority = mark.getPriority();

                // 更新样式为优先级最高的划线
                mergedMark.setColor(mark.getColor());
                mergedMark.setNightColor(mark.getNightColor());
                mergedMark.setNoteEnd(mark.isNoteEnd());
                mergedMark.setThick(mark.isThick());
                mergedMark.setStrokeStyle(mark.getStrokeStyle());
            }
        }
        // 设置优先级为最高的值
        mergedMark.setPriority(highestPriority);

        // 更新时间
        mergedMark.setUpdateTime(new Date());
        // 把重叠的划线全部删除，新建一个划线插入进去
        marksToDelete.addAll(overlappingMarks);
        // The candidates are deleted and replaced by one merged mark stamped with the current
        // time; its create time stays the new mark's.
        marksToInsertOrUpdate.add(mergedMark);

        return new MergeResult(marksToDelete, marksToInsertOrUpdate);
    }

}
