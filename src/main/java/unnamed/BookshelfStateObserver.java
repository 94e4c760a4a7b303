package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.ui.bookshelf.BookshelfFragment;

/**
 * Observes BookshelfUIViewModel. Kind 0 follows the checkbox flag (true shows "选择", false shows
 * "取消"); any other kind follows the edit-mode flag.
 */
public final class BookshelfStateObserver implements Observer<Boolean> {
    public final BookshelfFragment fragment;
    public final int kind;

    public BookshelfStateObserver(BookshelfFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Boolean value) {
        BookshelfFragment fragment = this.fragment;
        // A null value counts as false.
        boolean flag = Boolean.TRUE.equals(value);
        switch (kind) {
            case 0:
                fragment.binding.checkboxSelect.setChecked(flag);
                fragment.binding.textSelect.setText(flag ? "选择" : "取消");
                return;
            default:
                // Leaving edit mode also clears the selections in the adapter.
                fragment.adapter.setEditMode(flag);
                fragment.binding.deleteButtonLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
                fragment.updateDeleteButton();
                return;
        }
    }
}
