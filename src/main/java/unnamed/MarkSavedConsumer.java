package unnamed;

import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.ReaderView;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A mark from the selection menu has been saved. Kind 0, a line: the menu stays open on the stored
 * mark, whose range after a merge is wider than the selection, so the style chosen next or the
 * delete that the line button turns into reaches its row; the repaint shows the mark. Kind 1, a
 * note: the menu action ends as after a delete.
 */
public final class MarkSavedConsumer implements Consumer<CustomMark> {
    public final ReaderOptionMenuListener owner;
    public final ReaderView readerView;
    public final int kind;

    public MarkSavedConsumer(ReaderOptionMenuListener owner, ReaderView readerView, int kind) {
        this.owner = owner;
        this.readerView = readerView;
        this.kind = kind;
    }

    @Override
    public final void accept(CustomMark customMark) {
        if (this.kind != 0) {
            new ListenerViewTask(21, this.owner, this.readerView).run();
            return;
        }
        SelectionInfo selectionInfo = this.readerView.optionMenu == null ? null : this.readerView.optionMenu.getSelectionInfo();
        if (selectionInfo != null) {
            selectionInfo.setStartOffset(customMark.getStartOffset());
            selectionInfo.setEndOffset(customMark.getEndOffset());
            selectionInfo.setText(customMark.getMarkContent());
            this.readerView.updateOptionMenuData(selectionInfo);
        }
        if (this.owner.activity.readerViewModel != null) {
            this.owner.activity.readerViewModel.repaint();
        }
    }
}
