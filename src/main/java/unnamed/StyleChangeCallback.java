package unnamed;

import com.valmera.evolvereader.ui.reader.ReaderActivity;

/**
 * Kind 3 follows a style change made from the note menu: the chosen stroke is kept as the default,
 * then the menu action ends as after a delete.
 */
public final class StyleChangeCallback implements Runnable {
    public final int strokeStyleId;
    public final int strokeColorId;
    public final int kind;
    public final NoteMenuHandler owner;

    public StyleChangeCallback(int strokeStyleId, int strokeColorId, int kind, NoteMenuHandler owner) {
        this.strokeStyleId = strokeStyleId;
        this.strokeColorId = strokeColorId;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ReaderActivity.saveStrokeSettings(this.owner.activity, this.strokeStyleId, this.strokeColorId);
        new MarkDeleteCallback(22, this.owner, this.owner.readerView).run();
    }
}
