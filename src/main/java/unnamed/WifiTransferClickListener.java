package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.valmera.evolvereader.ui.bookshelf.BookshelfFragment;
import com.valmera.evolvereader.ui.wifitransfer.WifiTransferActivity;

/**
 * The Wi-Fi transfer entry of the bookshelf's popup menu: closes the popup and opens the Wi-Fi
 * transfer screen.
 */
public final class WifiTransferClickListener implements View.OnClickListener {
    public final BookshelfFragment fragment;
    public final PopupWindow popup;

    public WifiTransferClickListener(BookshelfFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
        fragment.startActivity(new Intent(fragment.requireContext(), WifiTransferActivity.class));
    }
}
