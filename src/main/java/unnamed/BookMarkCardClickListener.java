/*
 * Handles taps on the row cards of five lists, choosing the branch from kind and casting owner,
 * holder and item to that list's types. Swipeable rows check their holder's swiped flag at click
 * time, so a tap on a row showing its delete button closes it instead of opening the mark. The
 * other branches fetch the adapter's listener when the tap happens and do nothing when none is
 * set.
 */
package unnamed;

import android.view.View;

import com.valmera.evolvereader.model.Book;
import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.model.MarkItem;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookListAdapter;
import com.valmera.evolvereader.ui.booksource.opds.OpdsNavigationAdapter;
import com.valmera.evolvereader.ui.reader.catalog.bookmark.BookMarkAdapter;
import com.valmera.evolvereader.ui.reader.font.FontAdapter;
import com.valmera.evolvereader.ui.reader.font.FontViewHolder;
import com.valmera.evolvereader.ui.reader.note.CustomMarkAdapter;
import com.valmera.evolvereader.ui.reader.note.SwipeNoteViewHolder;
import com.valmera.evolvereader.ui.reader.note.UserNoteViewHolder;

/**
 * A click on the card of a row, read against its holder at click time. kind: 0 BookMarkAdapter
 * bookmark card, 1 CustomMarkAdapter line mark card, 2 CustomMarkAdapter note card (a card swiped
 * open closes instead), 3 FontAdapter font card (owner is the FontViewHolder, holder the Font, item
 * the download status), 4 OpdsBookListAdapter book card (acts as the visible download or
 * add-to-shelf button).
 */
public final class BookMarkCardClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object holder;
    public final int kind;
    public final Object item;

    public BookMarkCardClickListener(Object owner, Object holder, int kind, Object item) {
        this.owner = owner;
        this.holder = holder;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Any kind above 3 takes the default branch, as does any other unlisted value.
        switch (kind) {
            case 0: {
                BookMarkAdapter adapter = (BookMarkAdapter) owner;
                // Closing wins: the listener is not called on the same tap that closes the row.
                if (((BookMarkAdapter.MarkViewHolder) holder).isSwiped) {
                    adapter.closeOpenedItem();
                    return;
                }
                if (adapter.clickListener != null) {
                    adapter.clickListener.onBookMarkClick((BookMark) item);
                }
                return;
            }
            case 1:
            case 2: {
                CustomMarkAdapter adapter = (CustomMarkAdapter) owner;
                // Kinds 1 and 2 share one branch and differ only in the holder class whose swiped
                // flag is read.
                boolean swiped = kind == 1 ? ((SwipeNoteViewHolder) holder).swiped : ((UserNoteViewHolder) holder).swiped;
                if (swiped) {
                    adapter.closeOpenedItem();
                    return;
                }
                if (adapter.customMarkClickListener != null) {
                    adapter.customMarkClickListener.onCustomMarkClick((MarkItem) item);
                }
                return;
            }
            case 3: {
                // The adapter is reached through the holder at click time, because owner here is
                // the FontViewHolder rather than the adapter.
                FontAdapter adapter = ((FontViewHolder) owner).adapter;
                if (adapter.onItemClickListener != null) {
                    adapter.onItemClickListener.onFontItemClick((Font) holder, (FontAdapter.DownloadStatus) item);
                }
                return;
            }
            default: {
                OpdsBookListAdapter adapter = (OpdsBookListAdapter) owner;
                // Visibility is read when the tap happens, so the action follows whichever button
                // the last bind left showing.
                BookViewHolder bookHolder = (BookViewHolder) holder;
                OpdsNavigationAdapter.OnSectionActionListener listener = adapter.actionListener;
                if (listener == null) {
                    return;
                }
                // The download button comes first; with neither button visible nothing happens.
                if (bookHolder.actionButton.getVisibility() == View.VISIBLE) {
                    // adapter.section is read at click time, so the section the adapter holds when
                    // tapped is the one passed on.
                    listener.onPreviewBookDownloadClick(adapter.section, (Book) item);
                } else if (bookHolder.addToShelfButton.getVisibility() == View.VISIBLE) {
                    listener.onPreviewBookAddToShelfClick(adapter.section, (Book) item);
                }
                return;
            }
        }
    }
}
