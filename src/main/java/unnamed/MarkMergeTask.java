/*
 * Stores a custom mark by merging it with the marks already saved for the same uid, book, chapter
 * and status. The task reads those marks, asks the manager's merger for a MergeResult, deletes the
 * marks it names and then inserts the merged ones. Each write is awaited with blockingAwait, so
 * the whole task runs synchronously on the calling thread. The three modes share these steps and
 * differ only in what call returns.
 */
package unnamed;

import com.valmera.evolvereader.custommark.MergeResult;
import com.valmera.evolvereader.dao.CustomMarkDao;
import com.valmera.evolvereader.manager.CustomMarkManager;
import com.valmera.evolvereader.model.CustomMark;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class MarkMergeTask implements Callable {
    public final int mode;
    public final CustomMarkManager manager;
    public final CustomMark mark;

    /**
     * The arguments come in the order manager, mark, mode. Mode 0 returns a mark, mode 1 returns
     * null, and any other value returns the chapter's marks after the write.
     */
    public MarkMergeTask(CustomMarkManager customMarkManager, CustomMark customMark, int i) {
        this.mode = i;
        this.manager = customMarkManager;
        this.mark = customMark;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.mode;
        CustomMark customMark = this.mark;
        CustomMarkManager customMarkManager = this.manager;
        switch (i) {
            case 0: {
                CustomMarkDao customMarkDao = customMarkManager.markDao;
                // Only marks matching all four keys of the new mark are offered to the merger.
                List<CustomMark> customMarkInChapter = customMarkDao.getCustomMarkInChapter(customMark.getUid(), customMark.getBookId(), customMark.getChapterId(), customMark.getStatus());
                MergeResult mergeResult = customMarkManager.merger.mergeCustomMark(customMark, customMarkInChapter);
                // With no changes, the new mark is inserted as it is and nothing is deleted.
                if (mergeResult.hasChanges()) {
                    // Deletions run before inserts, so merged marks are written only after the
                    // marks they replace are removed. blockingAwait rethrows a failed write and
                    // stops the task.
                    Iterator<CustomMark> it2 = mergeResult.getMarksToDelete().iterator();
                    while (it2.hasNext()) {
                        customMarkDao.delete(it2.next()).blockingAwait();
                    }
                    List<CustomMark> marksToInsertOrUpdate = mergeResult.getMarksToInsertOrUpdate();
                    if (!marksToInsertOrUpdate.isEmpty()) {
                        // Every merged entry is written in this mode; the first one is returned.
                        customMark = marksToInsertOrUpdate.get(0);
                        for (CustomMark merged : marksToInsertOrUpdate) {
                            customMarkDao.insertAll(merged).blockingAwait();
                        }
                    } else {
                        // When the merge has changes but nothing to insert or update, the original
                        // mark is still inserted.
                        customMarkDao.insertAll(customMark).blockingAwait();
                    }
                } else {
                    customMarkDao.insertAll(customMark).blockingAwait();
                }
                return customMark;
            }
            case 1: {
                CustomMarkDao customMarkDao = customMarkManager.markDao;
                List<CustomMark> customMarkInChapter = customMarkDao.getCustomMarkInChapter(customMark.getUid(), customMark.getBookId(), customMark.getChapterId(), customMark.getStatus());
                MergeResult mergeResult = customMarkManager.merger.mergeCustomMark(customMark, customMarkInChapter);
                if (mergeResult.hasChanges()) {
                    Iterator<CustomMark> it3 = mergeResult.getMarksToDelete().iterator();
                    while (it3.hasNext()) {
                        customMarkDao.delete(it3.next()).blockingAwait();
                    }
                    Iterator<CustomMark> it4 = mergeResult.getMarksToInsertOrUpdate().iterator();
                    while (it4.hasNext()) {
                        customMarkDao.insertAll(it4.next()).blockingAwait();
                    }
                } else {
                    customMarkDao.insertAll(customMark).blockingAwait();
                }
                // Mode 1 only persists and reports nothing back.
                return null;
            }
            default: {
                CustomMarkDao customMarkDao = customMarkManager.markDao;
                List<CustomMark> customMarkInChapter = customMarkDao.getCustomMarkInChapter(customMark.getUid(), customMark.getBookId(), customMark.getChapterId(), customMark.getStatus());
                MergeResult mergeResult = customMarkManager.merger.mergeCustomMark(customMark, customMarkInChapter);
                if (mergeResult.hasChanges()) {
                    Iterator<CustomMark> it5 = mergeResult.getMarksToDelete().iterator();
                    while (it5.hasNext()) {
                        customMarkDao.delete(it5.next()).blockingAwait();
                    }
                    Iterator<CustomMark> it6 = mergeResult.getMarksToInsertOrUpdate().iterator();
                    while (it6.hasNext()) {
                        customMarkDao.insertAll(it6.next()).blockingAwait();
                    }
                } else {
                    customMarkDao.insertAll(customMark).blockingAwait();
                }
                // The chapter is queried again after every write, so the returned list reflects
                // both the deletions and the inserted marks.
                return customMarkDao.getCustomMarkInChapter(customMark.getUid(), customMark.getBookId(), customMark.getChapterId(), customMark.getStatus());
            }
        }
    }
}
