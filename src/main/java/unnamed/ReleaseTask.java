package unnamed;

import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.ui.mine.fontlist.FontListViewModel;
import com.valmera.evolvereader.ui.reader.note.CustomMarkViewModel;

import io.reactivex.rxjava3.functions.Action;

/**
 * Runs when a delete has completed. Kind 3 is a custom mark of a CustomMarkViewModel: success is
 * published and the marks load again. Kind 4 is a downloaded font of a FontListViewModel whose file
 * was deleted: its stored path is cleared and the font list loads again.
 */
public final class ReleaseTask implements Action {
    public final int kind;
    public final Object owner;
    public final Object item;

    public ReleaseTask(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                CustomMarkViewModel viewModel = (CustomMarkViewModel) this.owner;
                viewModel.deleteSuccess.setValue(true);
                viewModel.reload();
                return;
            }
            case 4: {
                // The file is gone, so the row drops its path; the list loads again once that is saved.
                // A copy without the path is saved: the shown row keeps its own until the new list
                // replaces it, so the list sees the change and redraws the row.
                Font font = (Font) this.item;
                Font saved = new Font(font.getUid(), font.getTitle(), font.getUrl(), font.getMd5(), font.getSource(), font.getOrder());
                saved.setIcon(font.getIcon());
                saved.setCreateTime(font.getCreateTime());
                saved.setVersion(font.getVersion());
                ((FontListViewModel) this.owner).updateFont(saved);
                return;
            }
        }
    }
}
