package unnamed;

import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * Kind 2 follows a style change made from the selection menu: the chosen stroke is kept as the
 * default, then the menu action ends as after a delete.
 */
public final class SelectionRangeCallback implements Runnable {
    public final int strokeStyleId;
    public final int strokeColorId;
    public final int kind;
    public final ReaderOptionMenuListener owner;

    public SelectionRangeCallback(int strokeStyleId, int strokeColorId, int kind, ReaderOptionMenuListener owner) {
        this.strokeStyleId = strokeStyleId;
        this.strokeColorId = strokeColorId;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ReaderActivity.saveStrokeSettings(this.owner.activity, this.strokeStyleId, this.strokeColorId);
        new ListenerViewTask(21, this.owner, this.owner.readerView).run();
    }
}
