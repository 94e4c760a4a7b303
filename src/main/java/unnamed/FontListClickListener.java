package unnamed;

import android.view.View;

import com.valmera.evolvereader.ui.mine.fontlist.FontListActivity;

/**
 * Clicks of FontListActivity. Kind 0 (menu icon and add-font button) opens the font list's popup
 * menu at the clicked view; any other kind (retry button) shows the loading state and loads the
 * fonts again.
 */
public final class FontListClickListener implements View.OnClickListener {
    public final FontListActivity activity;
    public final int kind;

    public FontListClickListener(FontListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FontListActivity.showPopupMenu(this.activity, view);
                return;
            default:
                this.activity.showLoadingState();
                this.activity.viewModel.loadFonts();
                return;
        }
    }
}
