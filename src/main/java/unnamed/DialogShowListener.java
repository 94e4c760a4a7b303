/*
 * Once the dialog is visible, it attaches a PositiveButtonClickListener to the positive button.
 * The listener receives the fragment, dialog, three input fields, BookSource and isNew flag
 * captured at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valmera.evolvereader.booksource.BookSource;
import com.valmera.evolvereader.ui.booksource.BookSourceFragment;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final BookSource bookSource;
    public final boolean isNew;
    public final EditText md5Input;
    public final EditText nameInput;
    public final BookSourceFragment fragment;
    public final EditText urlInput;

    public DialogShowListener(BookSourceFragment fragment, AlertDialog dialog, EditText nameInput, EditText urlInput, EditText md5Input, BookSource bookSource, boolean isNew) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.md5Input = md5Input;
        this.bookSource = bookSource;
        this.isNew = isNew;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Setting the button's listener here, after the dialog is shown, replaces the dialog's own
        // click handling, which would otherwise dismiss the dialog on every tap.
        AlertDialog dialog = this.dialog;
        // -1 is the positive button
        dialog.getButton(-1).setOnClickListener(new PositiveButtonClickListener(this.fragment, dialog, this.nameInput, this.urlInput, this.md5Input, this.bookSource, this.isNew));
    }
}
