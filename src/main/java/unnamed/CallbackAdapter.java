package unnamed;

import com.valmera.core.callback.ICopySelectionToTextCallback;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.IGetSelectionInfoResultCallback;

/**
 * Kind 28 turns the text the reader copied from the current selection into a SelectionInfo made
 * by the user and hands it to the result callback.
 */
public final class CallbackAdapter implements ICopySelectionToTextCallback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCopySelectionTxtCalled(String chapterId, String text, String chapterName, int start, int end,
                                               String rectHtmlOffsets, String textForDisplay) {
        SelectionInfo selectionInfo = new SelectionInfo();
        selectionInfo.setFrom(SelectionInfo.FROM_USER_OPERATE);
        selectionInfo.setChapterId(chapterId);
        selectionInfo.setChapterName(chapterName);
        selectionInfo.setStartOffset(start);
        selectionInfo.setEndOffset(end);
        selectionInfo.setText(text);
        ((IGetSelectionInfoResultCallback) this.target).selectionInfo(selectionInfo);
    }
}
