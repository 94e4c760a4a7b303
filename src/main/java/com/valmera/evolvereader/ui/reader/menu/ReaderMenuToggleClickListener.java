/*
 * Toggles the reader menu on each click. A VISIBLE menu goes through runMenuOut, becomes INVISIBLE
 * (keeping its layout space) and is reported to menuOutListener if one is set. Any other
 * visibility, including GONE, runs runMenuIn and makes the menu VISIBLE.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.view.View;

public final class ReaderMenuToggleClickListener implements View.OnClickListener {
    public final ReaderMenu readerMenu;

    public ReaderMenuToggleClickListener(ReaderMenu readerMenu) {
        this.readerMenu = readerMenu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReaderMenu readerMenu = this.readerMenu;
        if (readerMenu.getVisibility() == View.VISIBLE) {
            readerMenu.runMenuOut(true, null);
            readerMenu.setVisibility(View.INVISIBLE);
            ReaderMenu.IMenuOutListener menuOutListener = readerMenu.menuOutListener;
            if (menuOutListener != null) {
                menuOutListener.menuOut();
            }
            // This return keeps a closing click from falling through and reopening the menu.
            return;
        }
        readerMenu.runMenuIn(true);
        readerMenu.setVisibility(View.VISIBLE);
    }
}
