package unnamed;

import com.valmera.evolvereader.ui.reader.ReaderView;

/**
 * Kind 21 ends an action of the selection menu: the selection and both menus go away and the page
 * is repainted with the marks as they now are.
 */
public final class ListenerViewTask implements Runnable {
    public final int kind;
    public final ReaderOptionMenuListener owner;
    public final ReaderView readerView;

    public ListenerViewTask(int kind, ReaderOptionMenuListener owner, ReaderView readerView) {
        this.kind = kind;
        this.owner = owner;
        this.readerView = readerView;
    }

    @Override
    public final void run() {
        this.readerView.cancelSelect();
        this.readerView.hiddeOptionMenu();
        this.readerView.hiddeNoteMenu();
        if (this.owner.activity.readerViewModel != null) {
            this.owner.activity.readerViewModel.repaint();
        }
    }
}
