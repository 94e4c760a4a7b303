/*
 * Handles the delete-line button of the option menu. It shows one of the two style panels
 * according to arrowIsUp, then reports the click to the option callback with the menu's current
 * style and color. Finally it relabels the button, swaps its icon and tags the view.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ViewReaderMenuOperateOptionBinding;

public final class OptionMenuDeleteLineClickListener implements View.OnClickListener {
    public final OptionMenu optionMenu;
    public final OptionMenu.IOptionOnClickListener iOptionOnClickListener;
    public final TextView textView;
    public final ImageView imageView;

    public OptionMenuDeleteLineClickListener(OptionMenu optionMenu, OptionMenu.IOptionOnClickListener iOptionOnClickListener, TextView textView, ImageView imageView) {
        this.optionMenu = optionMenu;
        this.iOptionOnClickListener = iOptionOnClickListener;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OptionMenu optionMenu = this.optionMenu;
        boolean showBottomPanel = optionMenu.arrowIsUp;
        ViewReaderMenuOperateOptionBinding binding = optionMenu.binding;
        // When arrowIsUp is true the bottom panel is shown and the top one hidden; when false it
        // is the reverse, so exactly one panel is visible after the click.
        if (showBottomPanel) {
            binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(View.GONE);
            binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(View.VISIBLE);
            binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(View.GONE);
        }
        OptionMenu.IOptionOnClickListener iOptionOnClickListener = this.iOptionOnClickListener;
        if (iOptionOnClickListener != null) {
            // 没有标记时为新建划线，否则为删除划线
            Object tag = view.getTag();
            int style = optionMenu.styleType;
            if (tag == null) {
                iOptionOnClickListener.OptionOnClicked(0, style, optionMenu.colorType);
            } else {
                iOptionOnClickListener.OptionOnClicked(1, style, optionMenu.colorType);
            }
        }
        // These steps run even without a callback and only after it has been called, so the first
        // click reports code 0 and later clicks, finding the tag already set, report code 1.
        textView.setText("删除划线");
        this.imageView.setImageResource(R.drawable.delete_line);
        view.setTag("delete_line_tag");
    }
}
