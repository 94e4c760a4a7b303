/*
 * Handles clicks on the style and color controls of both NoteMenu panels. The clicked view's id
 * picks a style code (0 to 2) or a color code (0 to 4), and that code is stored on the menu. The
 * top and bottom panels hold matching controls that set the same values. After storing, the menu
 * redraws its icons and then notifies its optionClickListener, so the callback always sees the
 * updated pair.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.view.View;

public final class NoteStyleClickListener implements View.OnClickListener {
    private final NoteMenu menu;

    public NoteStyleClickListener(NoteMenu menu) {
        this.menu = menu;
    }

    // Styles: 0 highlight, 1 line, 2 curve. Colors: 0 pink, 1 purple, 2 blue, 3 green, 4 yellow.
    @Override
    public final void onClick(View v) {
        // Ids are compared in order, top panel first. A view that matches none leaves both fields
        // unchanged, yet the icons are still redrawn and the listener is still called. Clicking
        // the bottom green swatch, for example, sets colorIndex to 3 and keeps operateStyle as it
        // was.
        int id = v.getId();
        if (id == menu.binding.llMenuStyleOperationPanelTop.cvOptionMenuHight.getId()) menu.operateStyle = 0;
        else if (id == menu.binding.llMenuStyleOperationPanelTop.cvOptionMenuMakeLine.getId()) menu.operateStyle = 1;
        else if (id == menu.binding.llMenuStyleOperationPanelTop.cvOptionMenuMakeCurve.getId()) menu.operateStyle = 2;
        else if (id == menu.binding.llMenuStyleOperationPanelTop.cvOptionMenuColorPink.getId()) menu.colorIndex = 0;
        else if (id == menu.binding.llMenuStyleOperationPanelTop.cvOptionMenuColorPurple.getId()) menu.colorIndex = 1;
        else if (id == menu.binding.llMenuStyleOperationPanelTop.cvOptionMenuColorBlue.getId()) menu.colorIndex = 2;
        else if (id == menu.binding.llMenuStyleOperationPanelTop.cvOptionMenuColorGreen.getId()) menu.colorIndex = 3;
        else if (id == menu.binding.llMenuStyleOperationPanelTop.cvOptionMenuColorYellow.getId()) menu.colorIndex = 4;

        else if (id == menu.binding.llMenuStyleOperationPanelBottom.cvOptionMenuHight.getId()) menu.operateStyle = 0;
        else if (id == menu.binding.llMenuStyleOperationPanelBottom.cvOptionMenuMakeLine.getId()) menu.operateStyle = 1;
        else if (id == menu.binding.llMenuStyleOperationPanelBottom.cvOptionMenuMakeCurve.getId()) menu.operateStyle = 2;
        else if (id == menu.binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorPink.getId()) menu.colorIndex = 0;
        else if (id == menu.binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorPurple.getId()) menu.colorIndex = 1;
        else if (id == menu.binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorBlue.getId()) menu.colorIndex = 2;
        else if (id == menu.binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorGreen.getId()) menu.colorIndex = 3;
        else if (id == menu.binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorYellow.getId()) menu.colorIndex = 4;
        // This runs after the fields are updated so the icons reflect the new pair before the
        // callback fires.
        menu.updateStyleIcons(menu.getContext(), menu.operateStyle, menu.colorIndex);

        // The listener is read from the menu on each click rather than stored here, so a listener
        // set later is picked up; when it is null the callback is skipped.
        NoteMenu.IOptionOnClickListener l = menu.optionClickListener;
        if (l != null) l.StyleOperateOnClicked(menu.operateStyle, menu.colorIndex);
    }
}
