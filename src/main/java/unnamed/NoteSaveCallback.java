package unnamed;

import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.note.NoteEditDialogFragment;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A note written for a new selection: once saved, the mark is stored with the note text and the
 * stroke the menu showed is kept as the default; the selection and menus are cleared either way.
 */
public final class NoteSaveCallback implements NoteEditDialogFragment.OnNoteEditListener {
    public final ReaderOptionMenuListener owner;
    public final SelectionInfo selectionInfo;
    public final int strokeStyleId;
    public final int strokeColorId;
    public final CustomMark customMark;

    public NoteSaveCallback(ReaderOptionMenuListener owner, SelectionInfo selectionInfo, int strokeStyleId,
                            int strokeColorId, CustomMark customMark) {
        this.owner = owner;
        this.selectionInfo = selectionInfo;
        this.strokeStyleId = strokeStyleId;
        this.strokeColorId = strokeColorId;
        this.customMark = customMark;
    }

    @Override
    public final void onNoteSaved(CustomMark mark, int type) {
        ReaderActivity activity = this.owner.activity;
        ReaderActivity.saveStrokeSettings(activity, this.strokeStyleId, this.strokeColorId);
        Disposable disposable = activity.customMarkManager
                .insertOrUpdateCustomMarkWithResult(mark)
                .subscribe(new MarkSavedConsumer(this.owner, this.owner.readerView, 1), new ErrorLogConsumer(4));
        activity.disposables.add(disposable);
    }

    @Override
    public final void onNoteCanceled() {
        new ListenerViewTask(21, this.owner, this.owner.readerView).run();
    }
}
