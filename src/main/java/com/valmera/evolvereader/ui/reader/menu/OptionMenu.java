/*
 * Builds and drives a popup menu for a text selection: it inflates a bound layout, adds option
 * items to a content row, and keeps two mirrored style panels, one above and one below the row,
 * with a pointer arrow on each side. A caller runs init to store the style, color, style-panel
 * flag, selection and listener, paint the current choice, wire the sixteen style and color
 * controls and append the items. setArrowIsUp then chooses which arrow and which panel show, and
 * setArrowOffset slides the arrows sideways. The size getters read measured values, so they mean
 * something only after a layout pass. Night-reading colors come from ReaderNightModeUtils at the
 * end of init.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ViewReaderMenuOperateOptionBinding;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

/**
 * OptionMenu is a LinearLayout that displays selection operation options
 * such as "make line", "make note", "copy", and style-related actions.
 */
public class OptionMenu extends LinearLayout {
    // Operate option types
    public static final int OPERATE_OPTION_MAKE_LINE = 0;
    /**
     * These are values for init's operate argument. The switch in init acts only on 0 and 1, so
     * passing 2 or 3 adds nothing beyond the note and copy items that every init call adds.
     */
    public static final int OPERATE_OPTION_DELETE_LINE = 1;
    public static final int OPERATE_OPTION_MAKE_NOTE = 2;
    public static final int OPERATE_OPTION_MAKE_COPY = 3;

    // Style types
    public static final int OPERATE_STYLE_HIGHT = 0;
    /**
     * These are style codes for refreshStyleSelection: code 0 tints the highlight control's
     * background, while 1 and 2 tint the line or curve icon image itself.
     */
    public static final int OPERATE_STYLE_MAKE_LINE = 1;
    public static final int OPERATE_STYLE_MAKE_CURVE = 2;

    // Color types
    public static final int OPERATE_STYLE_COLOR_PINK = 0;
    /**
     * These color codes map to color resources in refreshStyleSelection. Any value outside 0 to 4
     * gets the blue tint but leaves the selected-color marks as they were.
     */
    public static final int OPERATE_STYLE_COLOR_PURPLE = 1;
    public static final int OPERATE_STYLE_COLOR_BLUE = 2;
    public static final int OPERATE_STYLE_COLOR_GREEN = 3;
    public static final int OPERATE_STYLE_COLOR_YELLOW = 4;

    /**
     * This is the callback type that init stores in listener and passes to each option item's
     * click handler.
     */
    public interface IOptionOnClickListener {
        void OptionOnClicked(int option, int style, int color);
        void StyleOperateOnClicked(int style, int color);
    }

    /**
     * This is null until init runs. It is public so handlers that hold this menu can reach it.
     */
    public IOptionOnClickListener listener;

    /**
     * Every constructor creates this with attachToParent true, so the inflated views become
     * children of this LinearLayout. It is final and is never replaced after construction.
     */
    public final ViewReaderMenuOperateOptionBinding binding;

    /**
     * These hold the current style and color codes. They start at highlight and blue, and init
     * overwrites both before refreshStyleSelection paints them.
     */
    public int styleType = 0;
    public int colorType = 2;
    /**
     * Only setArrowIsUp sets this. A true value means the top arrow shows and the style panel sits
     * below the content row.
     */
    public boolean arrowIsUp = false;
    /**
     * setArrowIsUp reads this flag: false makes the off-arrow panel INVISIBLE so it still takes
     * layout space, and true makes it VISIBLE. Because init sets the flag, init must run before
     * setArrowIsUp for the choice to take effect.
     */
    public boolean hasStylePanel = false;
    /**
     * This is the selection the menu acts on. It is stored by init or setSelectionInfo and, in
     * this class, only handed back by getSelectionInfo.
     */
    public SelectionInfo selectionInfo;
    /**
     * A single handler is shared by all sixteen style and color controls wired in init. It is
     * built in a field initializer, so it receives this before any constructor body has assigned
     * binding.
     */
    public final OptionMenuStyleClickListener styleClickListener = new OptionMenuStyleClickListener(this);

    /**
     * Each of the four constructors matches a View constructor so the menu can be built from code
     * or inflated from XML, and each one inflates the same binding.
     */
    public OptionMenu(Context context) {
        super(context);
        binding = ViewReaderMenuOperateOptionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public OptionMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = ViewReaderMenuOperateOptionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public OptionMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewReaderMenuOperateOptionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public OptionMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        binding = ViewReaderMenuOperateOptionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Returns the top style panel's measured height, which is 0 until the menu has been measured.
     * The bottom panel is not consulted.
     */
    public int getStyleOperatePanelHeight(){
        return binding.llMenuStyleOperationPanelTop.getRoot().getMeasuredHeight();
    }

    public int getStyleOperatePanelMarginBottom(){
        // The cast requires the panel's layout params to be MarginLayoutParams, otherwise a
        // ClassCastException is thrown. As with the height, only the top panel is read.
        MarginLayoutParams lp = (MarginLayoutParams) binding.llMenuStyleOperationPanelTop.getRoot().getLayoutParams();
        return lp.bottomMargin;
    }

    public int getStyleOperatePanelMarginTop(){
        MarginLayoutParams lp = (MarginLayoutParams) binding.llMenuStyleOperationPanelTop.getRoot().getLayoutParams();
        return lp.topMargin;
    }

    /**
     * Returns the measured width of the row that holds the option items, so it grows with each
     * item init appends.
     */
    public int getOperatePanelWidth(){
        return binding.llMenuOperateContent.getMeasuredWidth();
    }

    /**
     * Takes the larger of the two arrows' measured widths, so the result does not depend on which
     * arrow is currently shown.
     */
    public int getArrowWidth(){
        return Math.max(binding.triangleIndicatorTop.getMeasuredWidth(), binding.triangleIndicatorBottom.getMeasuredWidth());
    }

    /**
     * These are plain accessors; a later init call overwrites whatever setSelectionInfo stored.
     */
    public SelectionInfo getSelectionInfo() {
        return selectionInfo;
    }

    public void setSelectionInfo(SelectionInfo selectionInfo) {
        this.selectionInfo = selectionInfo;
    }

    /**
     * Paints both style panels the same way, so whichever panel is visible shows the current
     * choice. The first switch picks the tint, the second tints the chosen style's control, and
     * the third marks the chosen color.
     */
    public final void refreshStyleSelection(Context context, int style, int color){
        // The tint is resolved once and reused for every control below. An unknown color code
        // falls to the default branch and gets the blue resource.
        int color_tint = 0;
        switch (color){
            case OPERATE_STYLE_COLOR_PINK: color_tint = ContextCompat.getColor(context, R.color.operate_style_color_pink); break;
            case OPERATE_STYLE_COLOR_PURPLE: color_tint = ContextCompat.getColor(context, R.color.operate_style_color_purple); break;
            case OPERATE_STYLE_COLOR_BLUE: color_tint = ContextCompat.getColor(context, R.color.operate_style_color_blue); break;
            case OPERATE_STYLE_COLOR_GREEN: color_tint = ContextCompat.getColor(context, R.color.operate_style_color_green); break;
            case OPERATE_STYLE_COLOR_YELLOW: color_tint = ContextCompat.getColor(context, R.color.operate_style_color_yellow); break;
            default: color_tint = ContextCompat.getColor(context, R.color.operate_style_color_blue); break;
        }
        // The chosen style gets the tint and the other two are neutral. For example, style 1 with
        // color 3 greys the highlight background, filters the line icon with the green resource
        // and filters the curve icon white. An unknown style code matches no case and leaves all
        // six controls as they were.
        switch (style){
            case OPERATE_STYLE_HIGHT:
                // The highlight control is tinted through its background drawable, whereas the
                // line and curve controls use a color filter on their image.
                binding.llMenuStyleOperationPanelTop.ivHightIcon.getBackground().setTint(color_tint);
                binding.llMenuStyleOperationPanelTop.ivMakelineIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelTop.ivCurveIcon.setColorFilter(Color.WHITE);

                binding.llMenuStyleOperationPanelBottom.ivHightIcon.getBackground().setTint(color_tint);
                binding.llMenuStyleOperationPanelBottom.ivMakelineIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelBottom.ivCurveIcon.setColorFilter(Color.WHITE);
                break;
            case OPERATE_STYLE_MAKE_LINE:
                binding.llMenuStyleOperationPanelTop.ivHightIcon.getBackground().setTint(ContextCompat.getColor(context, R.color.grey));
                binding.llMenuStyleOperationPanelTop.ivMakelineIcon.setColorFilter(color_tint);
                binding.llMenuStyleOperationPanelTop.ivCurveIcon.setColorFilter(Color.WHITE);

                binding.llMenuStyleOperationPanelBottom.ivHightIcon.getBackground().setTint(ContextCompat.getColor(context, R.color.grey));
                binding.llMenuStyleOperationPanelBottom.ivMakelineIcon.setColorFilter(color_tint);
                binding.llMenuStyleOperationPanelBottom.ivCurveIcon.setColorFilter(Color.WHITE);
                break;
            case OPERATE_STYLE_MAKE_CURVE:
                binding.llMenuStyleOperationPanelTop.ivHightIcon.getBackground().setTint(ContextCompat.getColor(context, R.color.grey));
                binding.llMenuStyleOperationPanelTop.ivMakelineIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelTop.ivCurveIcon.setColorFilter(color_tint);

                binding.llMenuStyleOperationPanelBottom.ivHightIcon.getBackground().setTint(ContextCompat.getColor(context, R.color.grey));
                binding.llMenuStyleOperationPanelBottom.ivMakelineIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelBottom.ivCurveIcon.setColorFilter(color_tint);
                break;
        }

        // Shows one selected-color mark per panel and hides the other four. There is no default
        // branch, so a code outside 0 to 4 leaves the marks unchanged even though the tint above
        // fell back to blue.
        switch (color){
            case OPERATE_STYLE_COLOR_PINK:
                {binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(VISIBLE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(GONE);}

                {binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(VISIBLE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(GONE);}
                break;
            case OPERATE_STYLE_COLOR_PURPLE:
                {binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(VISIBLE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(GONE);}

                {binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(VISIBLE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(GONE);}
                break;
            case OPERATE_STYLE_COLOR_BLUE:
                {binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(VISIBLE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(GONE);}

                {binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(VISIBLE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(GONE);}
                break;
            case OPERATE_STYLE_COLOR_GREEN:
                {binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(VISIBLE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(GONE);}

                {binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(VISIBLE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(GONE);}
                break;
            case OPERATE_STYLE_COLOR_YELLOW:
                {binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(VISIBLE);}

                {binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(VISIBLE);}
                break;
        }
    }

    /**
     * Call this before setArrowIsUp. It stores state, paints the current choice, attaches the
     * shared style handler, then appends items to the content row. Items are appended without
     * removing earlier ones, so calling init a second time adds a second set of items.
     */
    public void init(int operate, int style, int color, boolean hasStylePanel, SelectionInfo selectionInfo, IOptionOnClickListener listener){
        styleType = style;
        colorType = color;
        this.hasStylePanel = hasStylePanel;
        this.selectionInfo = selectionInfo;

        // Painting happens after styleType and colorType are stored, so the panels match the
        // values passed in.
        refreshStyleSelection(getContext(), styleType, colorType);
        getContext();

        this.listener = listener;

        // The same handler is set on the eight controls of each panel, sixteen in all.
        binding.llMenuStyleOperationPanelTop.cvOptionMenuHight.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuMakeLine.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuMakeCurve.setOnClickListener(styleClickListener);

        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorPink.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorPurple.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorBlue.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorGreen.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorYellow.setOnClickListener(styleClickListener);

        binding.llMenuStyleOperationPanelBottom.cvOptionMenuHight.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuMakeLine.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuMakeCurve.setOnClickListener(styleClickListener);

        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorPink.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorPurple.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorBlue.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorGreen.setOnClickListener(styleClickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorYellow.setOnClickListener(styleClickListener);

        // One params object is shared by every item added below, making each item wrap-content in
        // both directions.
        LinearLayout.LayoutParams option_item_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item depends on operate: 0 adds the line item, and 1 adds the delete item and
        // shows the top style panel. Any other value adds no first item. The note and copy items
        // always follow, so the row holds three items for 0 or 1 and two items otherwise.
        switch (operate){
            case OPERATE_OPTION_MAKE_LINE:
                {
                    // Each item is inflated with attachToParent false and then added to
                    // llMenuOperateContent rather than to this menu, so it sits inside the content
                    // row. Its title and icon views are passed to its click handler.
                    View make_line = LayoutInflater.from(getContext()).inflate(R.layout.view_reader_menu_operate_item, this, false);
                    TextView title = make_line.findViewById(R.id.txt);
                    title.setText("划线");
                    ImageView icon = make_line.findViewById(R.id.icon);
                    icon.setImageResource(R.drawable.linemark);
                    make_line.setLayoutParams(option_item_params);
                    binding.llMenuOperateContent.addView(make_line);

                    make_line.setOnClickListener(new OptionMenuDeleteLineClickListener(this, listener, title, icon));
                }
                break;
            case OPERATE_OPTION_DELETE_LINE:
                {
                    View delete_line = LayoutInflater.from(getContext()).inflate(R.layout.view_reader_menu_operate_item, this, false);
                    TextView title = delete_line.findViewById(R.id.txt);
                    title.setText("删除划线");
                    ImageView icon = delete_line.findViewById(R.id.icon);
                    icon.setImageResource(R.drawable.delete_line);
                    delete_line.setLayoutParams(option_item_params);
                    binding.llMenuOperateContent.addView(delete_line);

                    delete_line.setOnClickListener(new OptionMenuFirstItemClickListener(this, listener));
                    // This shows the panel now, but setArrowIsUp later sets both panels'
                    // visibility again from arrowIsUp and hasStylePanel.
                    binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(VISIBLE);
                }
                break;
        }

        {
            // This item is added on every call, whatever operate is, and goes after the optional
            // first item.
            View make_note = LayoutInflater.from(getContext()).inflate(R.layout.view_reader_menu_operate_item, this, false);
            TextView title = make_note.findViewById(R.id.txt);
            title.setText("写笔记");
            ImageView icon = make_note.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.note_edit);
            make_note.setLayoutParams(option_item_params);
            binding.llMenuOperateContent.addView(make_note);

            make_note.setOnClickListener(new OptionMenuSecondItemClickListener(this, listener));
        }

        {
            // This is always the last item in the row.
            View make_copy = LayoutInflater.from(getContext()).inflate(R.layout.view_reader_menu_operate_item, this, false);
            TextView title = make_copy.findViewById(R.id.txt);
            title.setText("复制");
            ImageView icon = make_copy.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.copy);
            make_copy.setLayoutParams(option_item_params);
            binding.llMenuOperateContent.addView(make_copy);

            make_copy.setOnClickListener(new OptionMenuThirdItemClickListener(this, listener));
        }

        // Night mode is read once here; the menu is not recoloured if the mode changes after init.
        boolean night = ReaderNightModeUtils.isReaderNightMode();
        // The same surface color is used for the rounded content background (radius 8) and for
        // both arrow tints, so each arrow matches the bubble.
        int popupBg = ReaderNightModeUtils.popupSurfaceColor(getContext(), night);
        binding.llMenuOperateContent.setBackground(ReaderNightModeUtils.roundedDrawable(getContext(), popupBg, 8.0F));
        binding.triangleIndicatorTop.setImageTintList(ReaderNightModeUtils.colorStateList(popupBg));
        binding.triangleIndicatorBottom.setImageTintList(ReaderNightModeUtils.colorStateList(popupBg));
        // This runs last so it reaches every item just added: each label's text color and each
        // icon's tint become the night-aware primary text color.
        int labelColor = ReaderNightModeUtils.primaryTextColor(getContext(), night);
        applyColorRecursively(labelColor, binding.llMenuOperateContent);
    }

    /**
     * With the arrow up, the top arrow shows and the style panel goes below the content; with the
     * arrow down, this is mirrored. The panel on the arrow's side is always GONE. The other panel
     * is VISIBLE when hasStylePanel is true, otherwise INVISIBLE, so it still takes up space.
     */
    public void setArrowIsUp(boolean isUp) {
        arrowIsUp = isUp;
        if (arrowIsUp){
            binding.triangleIndicatorTop.setVisibility(VISIBLE);
            binding.triangleIndicatorBottom.setVisibility(GONE);
            binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(GONE);
            if (hasStylePanel) {
                binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(VISIBLE);
            }else {
                binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(INVISIBLE);
            }
        }else {
            binding.triangleIndicatorTop.setVisibility(GONE);
            binding.triangleIndicatorBottom.setVisibility(VISIBLE);
            if (hasStylePanel) {
                binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(VISIBLE);
            }else {
                binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(INVISIBLE);
            }
            binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(GONE);
        }
    }

    /**
     * Shifts both arrows by the same number of pixels along x, so the offset still holds after
     * setArrowIsUp swaps which arrow shows. The offset is relative to each arrow's laid-out
     * position.
     */
    public void setArrowOffset(int offset) {
        binding.triangleIndicatorTop.setTranslationX(offset);
        binding.triangleIndicatorBottom.setTranslationX(offset);
    }

    /**
     * Walks the tree depth-first: a TextView gets the text color, an ImageView gets a tint of that
     * color, and each ViewGroup has its children visited in index order. For example, one call on
     * the content row recolours every item's txt label and icon.
     */
    public static void applyColorRecursively(int color, android.view.View v) {
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        } else if (v instanceof ImageView) {
            ((ImageView) v).setImageTintList(ReaderNightModeUtils.colorStateList(color));
        }
        // This check is separate from the branch above, so any group is descended into whether or
        // not it also matched the text or image check.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Recursion depth equals the depth of the view tree below v.
            for (int i = 0; i < g.getChildCount(); i++) {
                applyColorRecursively(color, g.getChildAt(i));
            }
        }
    }
}
