package unnamed;

import android.content.Intent;
import android.view.View;

import com.valmera.evolvereader.ui.bookshelf.BookshelfFragment;
import com.valmera.evolvereader.ui.search.SearchActivity;

/**
 * Clicks on the bookshelf title bar: kind 0 is the search bar, which opens the local search
 * screen; any other kind is the more button, which shows the popup menu below it.
 */
public final class BookshelfClickListener implements View.OnClickListener {
    public final BookshelfFragment fragment;
    public final int kind;

    public BookshelfClickListener(BookshelfFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BookshelfFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), SearchActivity.class));
                return;
            default:
                fragment.showTopPopupMenu(view);
                return;
        }
    }
}
