/*
 * Handles the keyboard action key for three search fields, with the kind choosing the screen. Kind
 * 0 searches only on action id 3 and leaves every other action unhandled, while the other kinds
 * submit on any action and always report it as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.search.SearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final KeyEvent.Callback callback;
    public final int kind;

    public SearchEditorActionListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        KeyEvent.Callback callback = this.callback;
        if (this.kind == 0) {
            // 3 is EditorInfo.IME_ACTION_SEARCH. Returning false for any other action lets the
            // framework apply its default handling.
            if (actionId == 3) {
                SearchActivity.performSearch((SearchActivity) callback);
                return true;
            }
            return false;
        }
        // The book-source search (1) and the reader's search panel (2) submit on any editor action.
        if (this.kind == 1) {
            ((com.valmera.evolvereader.ui.booksource.search.SearchActivity) callback).submitSearch();
        } else {
            ((ReaderActivity) callback).submitSearch();
        }
        // Returning true consumes the action, so the keyboard's default handling does not also
        // run.
        return true;
    }
}
