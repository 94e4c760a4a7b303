/*
 * A popup view for an existing note or selection: it shows the note's text, four action buttons
 * (edit line, edit, delete, copy) and a style panel for picking a style and a color. The style
 * panel exists twice, a top copy and a bottom copy with the same members; setArrowIsUp picks one
 * copy and one triangle arrow, and updateStyleIcons keeps both copies painted the same. init must
 * run before any button reacts, because it stores the state, wires all click listeners and applies
 * night-mode colors. The fields operateStyle and colorIndex hold the current choice, and the
 * action handlers read them at the moment of each tap.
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
import com.valmera.evolvereader.databinding.ViewReaderNoteMenuOperateOptionBinding;
import com.valmera.evolvereader.model.SelectionInfo;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

public class NoteMenu extends LinearLayout {
    /**
     * Option codes passed as the first argument of OptionOnClicked by the four action handlers
     * wired in init.
     */
    public static final int OPERATE_OPTION_EDIT_LINE = 0x0;
    public static final int OPERATE_OPTION_EDIT_NOTE = 0x01;
    public static final int OPERATE_OPTION_DELETE_NOTE = 0x02;
    public static final int OPERATE_OPTION_COPY_NOTE = 0x03;
    /**
     * Style codes used by updateStyleIcons to pick which style icon gets the selected color; they
     * share values with the option and color codes, so only the argument position tells them
     * apart.
     */
    public static final int OPERATE_STYLE_HIGHT = 0x0;
    public static final int OPERATE_STYLE_MAKE_LINE = 0x01;
    public static final int OPERATE_STYLE_MAKE_CURVE = 0x02;
    /**
     * Color indices that updateStyleIcons maps to color resources; an unknown index is tinted as
     * blue but leaves the check icons as they were.
     */
    public static final int OPERATE_STYLE_COLOR_PINK = 0x0;
    public static final int OPERATE_STYLE_COLOR_PURPLE = 0x01;
    public static final int OPERATE_STYLE_COLOR_BLUE = 0x02;
    public static final int OPERATE_STYLE_COLOR_GREEN = 0x03;
    public static final int OPERATE_STYLE_COLOR_YELLOW = 0x04;
    /**
     * Inflated with attachToRoot true in every constructor, so the layout's views become children
     * of this LinearLayout.
     */
    public final ViewReaderNoteMenuOperateOptionBinding binding;
    /**
     * One instance is built with this menu and shared by all sixteen style and color buttons,
     * eight in each panel copy.
     */
    public final NoteStyleClickListener clickListener;
    /**
     * Read inside the action lambdas when a tap happens, not captured when init runs, so the
     * values reported are whatever these fields hold at that moment.
     */
    public int operateStyle = OPERATE_STYLE_HIGHT;
    public int colorIndex = OPERATE_STYLE_COLOR_BLUE;
    public boolean arrowIsUp = false;
    /**
     * Decides in setArrowIsUp whether the active panel copy is VISIBLE or INVISIBLE; INVISIBLE
     * still keeps the panel's space in the layout.
     */
    public boolean stylePanelVisible = false;
    /**
     * Only the edit-line handler reads this field; the edit, delete and copy handlers use the
     * listener argument captured by init, so reassigning this field changes only the edit-line
     * button.
     */
    public IOptionOnClickListener optionClickListener;
    public SelectionInfo selectionInfo;

    /**
     * Each constructor creates clickListener before inflating the layout; the four constructors
     * differ only in which LinearLayout constructor they chain to.
     */
    public NoteMenu(Context context) {
        super(context);
        clickListener = new NoteStyleClickListener(this);
        binding = ViewReaderNoteMenuOperateOptionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public NoteMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        clickListener = new NoteStyleClickListener(this);
        binding = ViewReaderNoteMenuOperateOptionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public NoteMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clickListener = new NoteStyleClickListener(this);
        binding = ViewReaderNoteMenuOperateOptionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public NoteMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        clickListener = new NoteStyleClickListener(this);
        binding = ViewReaderNoteMenuOperateOptionBinding.inflate(LayoutInflater.from(context), this, true);
    }


    /**
     * Reads only the top copy's layout params and casts them to MarginLayoutParams, which throws
     * ClassCastException if the parent supplies another kind.
     */
    public int getStyleOperatePanelMarginBottom() {
        return ((ViewGroup.MarginLayoutParams) binding.llMenuStyleOperationPanelTop.getRoot().getLayoutParams()).bottomMargin;
    }

    public int getStyleOperatePanelMarginTop() {
        return ((ViewGroup.MarginLayoutParams) binding.llMenuStyleOperationPanelTop.getRoot().getLayoutParams()).topMargin;
    }

    /**
     * Measured sizes stay zero until a measure pass has run. The copy set GONE by setArrowIsUp is
     * not measured, so taking the larger value gives the height of the copy currently laid out.
     */
    public int getStyleOperatePanelHeight() {
        return Math.max(binding.llMenuStyleOperationPanelTop.getRoot().getMeasuredHeight(), binding.llMenuStyleOperationPanelBottom.getRoot().getMeasuredHeight());
    }

    /**
     * Valid only after measurement; before that it returns zero.
     */
    public int getOperatePanelWidth() {
        return binding.llMenuOperateContent.getMeasuredWidth();
    }

    /**
     * Same as the panel height: the larger value covers whichever triangle is not GONE.
     */
    public int getArrowWidth() {
        return Math.max(binding.triangleIndicatorTop.getMeasuredWidth(), binding.triangleIndicatorBottom.getMeasuredWidth());
    }

    public SelectionInfo getSelectionInfo() {
        return selectionInfo;
    }

    public void setSelectionInfo(SelectionInfo selectionInfo) {
        this.selectionInfo = selectionInfo;
    }

    /**
     * Arrow up shows the top triangle with the bottom panel copy; arrow down shows the bottom
     * triangle with the top copy. Example: arrowIsUp true and stylePanelVisible false leave the
     * top triangle visible, the bottom triangle and top copy GONE, and the bottom copy INVISIBLE.
     * The method reads stylePanelVisible, so call it after init to get the stored flag.
     */
    public void setArrowIsUp(boolean arrowIsUp) {
        this.arrowIsUp = arrowIsUp;
        if (this.arrowIsUp) {
            binding.triangleIndicatorTop.setVisibility(View.VISIBLE);
            binding.triangleIndicatorBottom.setVisibility(View.GONE);
            binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(View.GONE);
            if (stylePanelVisible) {
                binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(View.INVISIBLE);
            }
        } else {
            binding.triangleIndicatorTop.setVisibility(View.GONE);
            binding.triangleIndicatorBottom.setVisibility(View.VISIBLE);
            if (stylePanelVisible) {
                binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(View.INVISIBLE);
            }

            binding.llMenuStyleOperationPanelBottom.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Both triangles get the same pixel shift, so the arrow stays aligned whichever one is shown;
     * translation moves only the drawing and does not change layout.
     */
    public void setArrowOffset(int offsetX) {
        binding.triangleIndicatorTop.setTranslationX(offsetX);
        binding.triangleIndicatorBottom.setTranslationX(offsetX);
    }

    /**
     * Stores the style, color, panel flag and selection, then paints the icons, wires the
     * listeners and applies colors. selectionInfo must not be null, because getUserContent is
     * called on it right away.
     */
    public void init(int operateOption, int operateStyle, int colorIndex, boolean styleOperatePanelVisible, SelectionInfo selectionInfo, IOptionOnClickListener listener) {
        this.operateStyle = operateStyle;
        this.colorIndex = colorIndex;
        this.stylePanelVisible = styleOperatePanelVisible;
        this.selectionInfo = selectionInfo;
        binding.tvNoteContent.setText(selectionInfo.getUserContent());
        updateStyleIcons(getContext(), operateStyle, colorIndex);
        getContext();
        optionClickListener = listener;
        // Both panel copies get the same listener, so a tap on either copy is handled the same
        // way.
        binding.llMenuStyleOperationPanelTop.cvOptionMenuHight.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuMakeLine.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuMakeCurve.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorPink.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorPurple.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorBlue.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorGreen.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelTop.cvOptionMenuColorYellow.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuHight.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuMakeLine.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuMakeCurve.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorPink.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorPurple.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorBlue.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorGreen.setOnClickListener(clickListener);
        binding.llMenuStyleOperationPanelBottom.cvOptionMenuColorYellow.setOnClickListener(clickListener);


        // Checks the field on each tap, so a null field makes this button do nothing.
        binding.llMakeLine.setOnClickListener(v -> {
            if (optionClickListener != null) {
                optionClickListener.OptionOnClicked(OPERATE_OPTION_EDIT_LINE, this.operateStyle, this.colorIndex);
            }
        });

        // These three handlers capture the listener parameter, not the field.
        binding.llNoteEdit.setOnClickListener(v -> {
            if (listener != null) {
                listener.OptionOnClicked(OPERATE_OPTION_EDIT_NOTE, this.operateStyle, this.colorIndex);
            }
        });
        // Sets the top copy VISIBLE whatever the arrow direction and stylePanelVisible are; a
        // later setArrowIsUp call overwrites this visibility.
        binding.llMenuStyleOperationPanelTop.getRoot().setVisibility(View.VISIBLE);

        binding.llNoteDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.OptionOnClicked(OPERATE_OPTION_DELETE_NOTE, this.operateStyle, this.colorIndex);
            }
        });

        binding.llNoteCopy.setOnClickListener(v -> {
            if (listener != null) {
                listener.OptionOnClicked(OPERATE_OPTION_COPY_NOTE, this.operateStyle, this.colorIndex);
            }
        });

        // Night mode is read once here, so the colors match the mode at the time of this call and
        // are applied again only by another init.
        boolean night = ReaderNightModeUtils.isReaderNightMode();
        int surfaceColor = ReaderNightModeUtils.popupSurfaceColor(getContext(), night);
        int textColor = ReaderNightModeUtils.primaryTextColor(getContext(), night);
        binding.llMenuOperateContent.setBackground(
                ReaderNightModeUtils.roundedDrawable(getContext(), surfaceColor, 8f));
        // Both triangles take the surface color so that the arrow blends into the content box
        // behind it.
        binding.triangleIndicatorTop.setImageTintList(ReaderNightModeUtils.colorStateList(surfaceColor));
        binding.triangleIndicatorBottom.setImageTintList(ReaderNightModeUtils.colorStateList(surfaceColor));
        binding.viewNoteDivider.setBackgroundColor(ReaderNightModeUtils.dividerColor(getContext(), night));
        // Walks the whole content box and gives every TextView and ImageView inside it the primary
        // text color.
        applyTextColor(textColor, binding.llMenuOperateContent);
    }

    /**
     * Three passes: the first resolves dotColor from colorIndex, the second paints the chosen
     * style icon with it and resets the others, and the third shows only the chosen color's check
     * icon. Example: style MAKE_LINE with color 0 (pink) tints the highlight background grey,
     * tints the make-line icon pink and the curve icon white, and shows only the pink check, in
     * both copies. An unknown style leaves all three icons as they were.
     */
    public final void updateStyleIcons(Context context, int operateStyle, int colorIndex) {
        int dotColor;
        switch (colorIndex) {
            case NoteMenu.OPERATE_STYLE_COLOR_PINK:
                dotColor = ContextCompat.getColor(context, R.color.operate_style_color_pink);
                break;
            case NoteMenu.OPERATE_STYLE_COLOR_PURPLE:
                dotColor = ContextCompat.getColor(context, R.color.operate_style_color_purple);
                break;
            case NoteMenu.OPERATE_STYLE_COLOR_GREEN:
                dotColor = ContextCompat.getColor(context, R.color.operate_style_color_green);
                break;
            case NoteMenu.OPERATE_STYLE_COLOR_YELLOW:
                dotColor = ContextCompat.getColor(context, R.color.operate_style_color_yellow);
                break;
            case NoteMenu.OPERATE_STYLE_COLOR_BLUE:
            default:
                dotColor = ContextCompat.getColor(context, R.color.operate_style_color_blue);
                break;
        }
        // top + bottom 同步刷色
        switch (operateStyle) {
            // The highlight icon is tinted through its background drawable rather than a color
            // filter, so that background must be non-null.
            case NoteMenu.OPERATE_STYLE_HIGHT:
                binding.llMenuStyleOperationPanelTop.ivHightIcon.getBackground().setTint(dotColor);
                binding.llMenuStyleOperationPanelTop.ivMakelineIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelTop.ivCurveIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelBottom.ivHightIcon.getBackground().setTint(dotColor);
                binding.llMenuStyleOperationPanelBottom.ivMakelineIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelBottom.ivCurveIcon.setColorFilter(Color.WHITE);
                break;
            case NoteMenu.OPERATE_STYLE_MAKE_LINE:
                binding.llMenuStyleOperationPanelTop.ivHightIcon.getBackground().setTint(ContextCompat.getColor(context, R.color.grey));
                binding.llMenuStyleOperationPanelTop.ivMakelineIcon.setColorFilter(dotColor);
                binding.llMenuStyleOperationPanelTop.ivCurveIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelBottom.ivHightIcon.getBackground().setTint(ContextCompat.getColor(context, R.color.grey));
                binding.llMenuStyleOperationPanelBottom.ivMakelineIcon.setColorFilter(dotColor);
                binding.llMenuStyleOperationPanelBottom.ivCurveIcon.setColorFilter(Color.WHITE);
                break;
            case NoteMenu.OPERATE_STYLE_MAKE_CURVE:
                binding.llMenuStyleOperationPanelTop.ivHightIcon.getBackground().setTint(ContextCompat.getColor(context, R.color.grey));
                binding.llMenuStyleOperationPanelTop.ivMakelineIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelTop.ivCurveIcon.setColorFilter(dotColor);
                binding.llMenuStyleOperationPanelBottom.ivHightIcon.getBackground().setTint(ContextCompat.getColor(context, R.color.grey));
                binding.llMenuStyleOperationPanelBottom.ivMakelineIcon.setColorFilter(Color.WHITE);
                binding.llMenuStyleOperationPanelBottom.ivCurveIcon.setColorFilter(dotColor);
                break;
            default:
                break;
        }
        // An unknown index matches no case here, so the check icons keep their earlier visibility
        // even though dotColor fell back to blue.
        switch (colorIndex) {
            case NoteMenu.OPERATE_STYLE_COLOR_PINK:
                binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(View.VISIBLE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(View.VISIBLE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(View.GONE);
                break;
            case NoteMenu.OPERATE_STYLE_COLOR_PURPLE:
                binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(View.VISIBLE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(View.VISIBLE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(View.GONE);
                break;
            case NoteMenu.OPERATE_STYLE_COLOR_GREEN:
                binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(View.VISIBLE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(View.VISIBLE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(View.GONE);
                break;
            case NoteMenu.OPERATE_STYLE_COLOR_YELLOW:
                binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(View.VISIBLE);
                binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(View.VISIBLE);
                break;
            case NoteMenu.OPERATE_STYLE_COLOR_BLUE:
                binding.llMenuStyleOperationPanelTop.ivStylePinkIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStylePurpleIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleBlueIcon.setVisibility(View.VISIBLE);
                binding.llMenuStyleOperationPanelTop.ivStyleGreenIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelTop.ivStyleYellowIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePinkIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStylePurpleIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleBlueIcon.setVisibility(View.VISIBLE);
                binding.llMenuStyleOperationPanelBottom.ivStyleGreenIcon.setVisibility(View.GONE);
                binding.llMenuStyleOperationPanelBottom.ivStyleYellowIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces only the selection and its displayed text; style, color, visibility and listeners
     * stay as init left them. data must not be null.
     */
    public void update(SelectionInfo data) {
        selectionInfo = data;
        binding.tvNoteContent.setText(selectionInfo.getUserContent());
    }

    /**
     * OptionOnClicked gets an option code plus the style and color current at tap time.
     * StyleOperateOnClicked is not called directly by any code in this class.
     */
    public interface IOptionOnClickListener {
        void OptionOnClicked(int Option, int Style, int Color);

        void StyleOperateOnClicked(int Style, int Color);
    }

    /**
     * Depth-first recursion: TextViews get the color as text color, ImageViews get it as an image
     * tint, and ViewGroups pass it on to each child in turn.
     */
    public static void applyTextColor(int color, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageTintList(ReaderNightModeUtils.colorStateList(color));
        }
        // A separate check rather than else-if, so every container is descended into whatever the
        // earlier branches did.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyTextColor(color, viewGroup.getChildAt(i));
            }
        }
    }
}
