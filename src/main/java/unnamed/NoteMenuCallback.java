package unnamed;

import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.INoteMenuListener;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.menu.NoteMenu;

/**
 * Forwards the note menu's actions to the reader view's note menu listener, with the highlight the
 * menu was placed at, the chosen style and colour, and the menu's selection. Option 0 restyles the
 * line, 1 edits the note, 2 deletes the mark, 3 copies the note; a style change goes out as such.
 */
public final class NoteMenuCallback implements NoteMenu.IOptionOnClickListener {
    public final NoteMenuPlacer placer;

    public NoteMenuCallback(NoteMenuPlacer placer) {
        this.placer = placer;
    }

    @Override
    public final void OptionOnClicked(int option, int style, int color) {
        ReaderView readerView = this.placer.readerView;
        INoteMenuListener listener = readerView.noteMenuListener;
        if (listener == null || readerView.noteMenu == null) {
            return;
        }
        SelectionInfo selectionInfo = readerView.noteMenu.getSelectionInfo();
        switch (option) {
            case NoteMenu.OPERATE_OPTION_EDIT_LINE:
                listener.onChangeStyleClick(this.placer.highlight, style, color, selectionInfo);
                return;
            case NoteMenu.OPERATE_OPTION_EDIT_NOTE:
                listener.onEditNoteClick(this.placer.highlight, style, color, selectionInfo);
                return;
            case NoteMenu.OPERATE_OPTION_DELETE_NOTE:
                listener.onDeleteNoteClick(this.placer.highlight, style, color, selectionInfo);
                return;
            default:
                listener.onCopyNoteClick(this.placer.highlight, style, color, selectionInfo);
                return;
        }
    }

    @Override
    public final void StyleOperateOnClicked(int style, int color) {
        ReaderView readerView = this.placer.readerView;
        if (readerView.noteMenuListener == null || readerView.noteMenu == null) {
            return;
        }
        readerView.noteMenuListener.onChangeStyleClick(this.placer.highlight, style, color,
                readerView.noteMenu.getSelectionInfo());
    }
}
