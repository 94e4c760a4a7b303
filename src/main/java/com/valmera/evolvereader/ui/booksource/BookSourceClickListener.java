package com.valmera.evolvereader.ui.booksource;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.booksource.BookSource;
import com.valmera.evolvereader.databinding.MenuItemSourceBinding;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSource;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSourceViewModel;
import com.valmera.evolvereader.ui.booksource.search.BookSourceSearchRegistry;

/**
 * Clicks on the book-source title bar. Kind 0 is the search area, which opens the search screen of
 * the shown source. Kinds 1 (more button) and 2 (source name) list the sources in a popup. Kind 3
 * toggles selection mode and kind 4 adds the selected books to the shelf.
 */
public final class BookSourceClickListener implements View.OnClickListener {
    public final BookSourceFragment fragment;
    public final int kind;

    public BookSourceClickListener(BookSourceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BookSourceFragment fragment = this.fragment;
        BookSource bookSource = fragment.selectedSource.getValue();
        switch (kind) {
            case 0:
                fragment.startActivity(BookSourceSearchRegistry.createIntent(fragment.requireContext(), bookSource.getName()));
                return;
            case 1:
            case 2:
                showSourceMenu(view);
                return;
            case 3: {
                boolean editMode = !bookSource.isEditMode();
                bookSource.setEditMode(editMode);
                fragment.binding.deleteButtonLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
                fragment.updateSelectionUi(editMode);
                fragment.updateAddButton();
                return;
            }
            default:
                // The view models add the books on their io executor. Leaving selection mode
                // clears the selection afterwards.
                bookSource.addSelectedBooksToBookshelf();
                bookSource.setEditMode(false);
                fragment.binding.deleteButtonLayout.setVisibility(View.GONE);
                fragment.updateSelectionUi(false);
                return;
        }
    }

    /**
     * One menu_item_source row per source, with its icon and name. Choosing OPDS before it has an
     * address and account opens the config dialog first; the source is switched when it is saved.
     */
    public final void showSourceMenu(View anchorView) {
        BookSourceFragment fragment = this.fragment;
        LinearLayout menu = new LinearLayout(fragment.requireContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.drawable.wifi_transferr_popup_menu_background);
        // -2 is WRAP_CONTENT for both sizes; the final true makes the window focusable.
        PopupWindow popup = new PopupWindow(menu, -2, -2, true);
        for (BookSource source : fragment.bookSources.values()) {
            MenuItemSourceBinding item = MenuItemSourceBinding.inflate(fragment.getLayoutInflater(), menu, true);
            item.icon.setImageResource(source.getIcon());
            item.title.setText(source.getName());
            item.getRoot().setOnClickListener(v -> {
                popup.dismiss();
                if (source instanceof OpdsBookSource && !OpdsBookSourceViewModel.hasOpdsCredentials()) {
                    fragment.showOpdsConfigDialog(source, true);
                } else {
                    fragment.switchBookSource(source);
                }
            });
        }
        popup.setOutsideTouchable(true);
        fragment.popupWindow = popup;
        popup.showAsDropDown(anchorView);
    }
}
