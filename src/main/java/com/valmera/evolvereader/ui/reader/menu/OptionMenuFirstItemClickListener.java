/*
 * Passes a click on the option menu's first item to the option callback as code 1 with the menu's
 * styleType and colorType. Both are read when the click happens, so a style or color picked
 * earlier in the menu is included; with no callback nothing happens.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.view.View;

public final class OptionMenuFirstItemClickListener implements View.OnClickListener {
    public final OptionMenu optionMenu;
    public final OptionMenu.IOptionOnClickListener iOptionOnClickListener;

    public OptionMenuFirstItemClickListener(OptionMenu optionMenu, OptionMenu.IOptionOnClickListener iOptionOnClickListener) {
        this.optionMenu = optionMenu;
        this.iOptionOnClickListener = iOptionOnClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OptionMenu.IOptionOnClickListener iOptionOnClickListener = this.iOptionOnClickListener;
        if (iOptionOnClickListener != null) {
            OptionMenu optionMenu = this.optionMenu;
            iOptionOnClickListener.OptionOnClicked(1, optionMenu.styleType, optionMenu.colorType);
        }
    }
}
