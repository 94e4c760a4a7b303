package unnamed;

import android.content.DialogInterface;

import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.ui.mine.fontlist.FontListActivity;

/**
 * The confirm button of FontActionHandler's delete dialog: the font's file and record are deleted
 * through the view model.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FontListActivity activity;
    public final Font font;

    public DeleteConfirmListener(FontListActivity activity, Font font) {
        this.activity = activity;
        this.font = font;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.viewModel.deleteFontFile(this.font);
    }
}
