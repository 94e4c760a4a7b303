package unnamed;

import android.content.Intent;

import com.valmera.evolvereader.ui.bookshelf.BookshelfAdapter;
import com.valmera.evolvereader.ui.bookshelf.BookshelfFragment;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSource;
import com.valmera.evolvereader.ui.booksource.opds.OpdsNavigationAdapter;
import com.valmera.evolvereader.ui.wifitransfer.WifiTransferActivity;

/**
 * kind picks the owner: 3 is the bookshelf's add-button cell, 28 forwards an OPDS selection count
 * to the listener set on OpdsBookSource. owner must match the kind or the cast throws.
 */
public final class NegatingAdapter implements BookshelfAdapter.OnAddButtonClickListener,
        OpdsNavigationAdapter.OnSelectionChangeListener {
    public final int kind;
    public final Object owner;

    public NegatingAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAddButtonClick() {
        // Books reach an empty shelf through the Wi-Fi transfer screen.
        BookshelfFragment fragment = (BookshelfFragment) owner;
        fragment.startActivity(new Intent(fragment.requireContext(), WifiTransferActivity.class));
    }

    @Override
    public final void onSelectionChanged(int selectedCount) {
        OpdsBookSource.dispatchSelectionChanged((OpdsBookSource) owner, selectedCount);
    }
}
