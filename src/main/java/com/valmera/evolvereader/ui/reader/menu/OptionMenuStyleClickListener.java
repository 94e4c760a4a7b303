/*
 * Updates the option menu's highlight style or color when one of its style or color controls is
 * tapped, then redraws the selection and tells the menu's listener. The clicked view's id is
 * matched against the controls of both the top and the bottom operation panels. Matching controls
 * in either panel set the same value, so the result does not depend on which panel is showing. The
 * listener is read from the menu at click time rather than held by this class.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.view.View;

import com.valmera.evolvereader.databinding.ViewReaderMenuOperateOptionBinding;

public final class OptionMenuStyleClickListener implements View.OnClickListener {
    public final OptionMenu optionMenu;

    public OptionMenuStyleClickListener(OptionMenu optionMenu) {
        this.optionMenu = optionMenu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = view.getId();
        OptionMenu optionMenu = this.optionMenu;
        ViewReaderMenuOperateOptionBinding binding = optionMenu.binding;
        // style: 0 highlight, 1 line, 2 curve; color: 0 pink, 1 purple, 2 blue, 3 green, 4 yellow
        if (id == binding.llMenuStyleOperationPanelTop.cvOptionMenuHight.getId()) {
            optionMenu.styleType = 0;
        } else if (id == binding.llMenuStyleOperationPanelTop.cvOptionMenuMakeLine.getId()) {
            optionMenu.styleType = 1;
        } else if (id == binding.llMenuStyleOperationPanelTop.cvOptionMenuMakeCurve.getId()) {
            optionMenu.styleType = 2;
        } else if (id == binding.llMenuStyleOperationPanelTop.cvOptionMenuColorPink.getId()) {
            optionMenu.colorType = 0;
        } else if (id == binding.llMenuStyleOperationPanelTop.cvOptionMenuColorPurple.getId()) {
            optionMenu.colorType = 1;
        } else if (id == binding.llMenuStyleOperationPanelTop.cvOptionMenuColorBlue.getId()) {
            optionMenu.colorType = 2;
        } else if (id == binding.llMenuStyleOperationPanelTop.cvOptionMenuColorGreen.getId()) {
            optionMenu.colorType = 3;
        } else if (id == binding.llMenuStyleOperationPanelTop.cvOptionMenuColorYellow.getId()) {
            optionMenu.colorType = 4;
        } else if (id == binding.llMenuStyleOperationPanelBottom.cvOptionMenuHight.getId()) {
            optionMenu.styleType = 0;
        } else if (id == binding.llMenuStyleOperationPanelBottom.cvOptionMenuMakeLine.getId()) {
            optionMenu.styleType = 1;
        } else if (id == binding.llMenuStyleOperationPanelBottom.cvOptionMenuMakeCurve.getId()) {
            optionMenu.styleType = 2;
        } else if (id == binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorPink.getId()) {
            optionMenu.colorType = 0;
        } else if (id == binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorPurple.getId()) {
            optionMenu.colorType = 1;
        } else if (id == binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorBlue.getId()) {
            optionMenu.colorType = 2;
        } else if (id == binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorGreen.getId()) {
            optionMenu.colorType = 3;
        } else if (id == binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorYellow.getId()) {
            optionMenu.colorType = 4;
        }
        // Reached on every click, including one whose id matched nothing; in that case both values
        // stay unchanged but the selection is still redrawn and reported.
        optionMenu.refreshStyleSelection(optionMenu.getContext(), optionMenu.styleType, optionMenu.colorType);
        // With no listener only the notification is skipped, because styleType and colorType are
        // already stored on the menu.
        OptionMenu.IOptionOnClickListener optionListener = optionMenu.listener;
        if (optionListener != null) {
            optionListener.StyleOperateOnClicked(optionMenu.styleType, optionMenu.colorType);
        }
    }
}
