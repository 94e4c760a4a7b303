package unnamed;

import com.valmera.evolvereader.model.BookNoteItem;

/**
 * The header row of one book in BookNoteAdapter's flat list.
 */
public final class BookHeaderItem {
    public BookNoteItem book;
}
