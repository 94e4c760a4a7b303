package unnamed;

import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.IOptionMenuListener;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.menu.OptionMenu;

/**
 * Forwards the selection menu's actions to the reader view's option menu listener, with the
 * highlight the menu was built for, the chosen style and colour, and the menu's selection. Option
 * 0 makes a line, 1 deletes it, 2 writes a note, 3 copies; a style change goes out as such.
 */
public final class OptionMenuCallback implements OptionMenu.IOptionOnClickListener {
    public final SelectionMenuPresenter presenter;

    public OptionMenuCallback(SelectionMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void OptionOnClicked(int option, int style, int color) {
        ReaderView readerView = this.presenter.readerView;
        IOptionMenuListener listener = readerView.optionMenuListener;
        if (listener == null || readerView.optionMenu == null) {
            return;
        }
        SelectionInfo selectionInfo = readerView.optionMenu.getSelectionInfo();
        switch (option) {
            case OptionMenu.OPERATE_OPTION_MAKE_LINE:
                listener.onMakeLineClick(this.presenter.highlightInfo, style, color, selectionInfo);
                return;
            case OptionMenu.OPERATE_OPTION_DELETE_LINE:
                listener.onDeleteLineClick(this.presenter.highlightInfo, style, color, selectionInfo);
                return;
            case OptionMenu.OPERATE_OPTION_MAKE_NOTE:
                listener.onMakeNoteClick(this.presenter.highlightInfo, style, color, selectionInfo);
                return;
            default:
                listener.onMakeCopyClick(this.presenter.highlightInfo, style, color, selectionInfo);
                return;
        }
    }

    @Override
    public final void StyleOperateOnClicked(int style, int color) {
        ReaderView readerView = this.presenter.readerView;
        if (readerView.optionMenuListener == null || readerView.optionMenu == null) {
            return;
        }
        readerView.optionMenuListener.onChangeStyleClick(this.presenter.highlightInfo, style, color,
                readerView.optionMenu.getSelectionInfo());
    }
}
