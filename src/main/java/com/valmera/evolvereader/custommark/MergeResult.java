/*
 * Carries the outcome of a merge: the stored marks to delete and the marks to insert or update,
 * held as given.
 */
package com.valmera.evolvereader.custommark;

import com.valmera.evolvereader.model.CustomMark;

import java.util.List;

/**
 * 划线合并结果
 */
public class MergeResult {
    public final List<CustomMark> marksToDelete;
    public final List<CustomMark> marksToInsertOrUpdate;

    public MergeResult(List<CustomMark> marksToDelete, List<CustomMark> marksToInsertOrUpdate) {
        this.marksToDelete = marksToDelete;
        this.marksToInsertOrUpdate = marksToInsertOrUpdate;
    }

    public List<CustomMark> getMarksToDelete() {
        return marksToDelete;
    }

    public List<CustomMark> getMarksToInsertOrUpdate() {
        return marksToInsertOrUpdate;
    }

    public boolean hasChanges() {
        // True when either list is non-empty; both lists must be non-null. mergeCustomMark always
        // adds one insert, so its results return true.
        return !marksToDelete.isEmpty() || !marksToInsertOrUpdate.isEmpty();
    }
}
