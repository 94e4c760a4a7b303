package unnamed;

import com.valmera.evolvereader.model.CustomMark;
import com.valmera.evolvereader.ui.reader.note.NoteEditDialogFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The edited note of an existing mark is written back; the note menu and selection are cleared
 * when the write is done, or at once when the edit is cancelled.
 */
public final class NoteEditCallback implements NoteEditDialogFragment.OnNoteEditListener {
    public final NoteMenuHandler owner;
    public final CustomMark customMark;

    public NoteEditCallback(NoteMenuHandler owner, CustomMark customMark) {
        this.owner = owner;
        this.customMark = customMark;
    }

    @Override
    public final void onNoteSaved(CustomMark mark, int type) {
        this.owner.activity.customMarkRepository.updateCustomMark(mark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexedConsumer(0, new MarkDeleteCallback(22, this.owner, this.owner.readerView)));
    }

    @Override
    public final void onNoteCanceled() {
        new MarkDeleteCallback(22, this.owner, this.owner.readerView).run();
    }
}
