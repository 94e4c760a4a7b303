package unnamed;

import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.ui.reader.ReaderView;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Kind 0: a mark made from the selection menu has been saved; the menu action ends as after a
 * delete, so the repaint shows the new mark.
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
        new ListenerViewTask(21, this.owner, this.readerView).run();
    }
}
