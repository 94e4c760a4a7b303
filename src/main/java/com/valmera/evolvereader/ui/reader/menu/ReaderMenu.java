/*
 * Builds a reader overlay that shows a top bar and a bottom bar over the reading page. It keeps
 * the current page-turn way, line spacing, night mode and catalog/note state in public fields, and
 * reports user choices through listener interfaces. Button clicks go to shared OnClickListener
 * fields that map a view id to an int constant and call a setter; each setter stores the value,
 * restyles the affected views and then notifies its listener if one is set. applyTheme recolors
 * every view from nightMode and then replays the page-turn, spacing and entry highlights, so it
 * has to run after those fields change. runMenuIn and runMenuOut play slide animations whose
 * callbacks show or hide the dim background, hide the view, and run a one-shot exit action.
 */
package com.valmera.evolvereader.ui.reader.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.databinding.ViewReaderMenuBinding;
import com.valmera.evolvereader.model.Font;
import com.valmera.evolvereader.ui.reader.font.FontAdapter;
import com.valmera.evolvereader.ui.reader.font.GridSpacingItemDecoration;
import com.valmera.evolvereader.ui.reader.seekbar.ISeekBarListener;
import com.valmera.evolvereader.ui.reader.settings.FontSizeProgressBar;
import com.valmera.evolvereader.utils.DeviceUtil;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器菜单组件
 * 提供书籍阅读界面的底部和顶部工具栏，包括目录、设置、字体、阅读模式等功能
 * 支持日间/夜间模式、多种翻页方式、字体大小和行间距调整等
 */
public class ReaderMenu extends FrameLayout {
    // 工具栏
    public static final int TOOLBAR_NONE = 0;  // 无工具栏显示
    /**
     * These toolbar states are passed to applyToolbar; values 2 and 4 are declared further down
     * with the night-mode and settings names, so the full set runs from 0 to 4.
     */
    public static final int TOOLBAR_CATALOG = 1;  // 显示目录
    public static final int TOOLBAR_NOTE = 3;  // 显示笔记
    
    // 背景主题
    public static final int THEME_WHITE = 0;  // 白色主题
    /**
     * Theme ids follow the order of the five theme buttons in themeClickListener and are passed
     * unchanged to setTheme and themeListener; white is 0 and parchment is 4.
     */
    public static final int THEME_GREEN = 1;  // 绿色主题
    public static final int THEME_YELLOW = 2;  // 黄色主题
    public static final int THEME_BLUE = 3;  // 蓝色主题
    public static final int THEME_PARCHMENT = 4;  // 羊皮纸主题
    
    // 间距
    public static final int LINE_SPACING_SMALL = 0;  // 小间距
    /**
     * These spacing levels from 0 to 3 drive highlightLineSpacing's switch, which has no default,
     * so any other value leaves every spacing option's background as it was.
     */
    public static final int LINE_SPACING_SMALLER = 1;  // 较小间距
    public static final int LINE_SPACING_MODERATE = 2;  // 适中间距
    public static final int LINE_SPACING_LARGE = 3;  // 大间距
    
    // 翻页模式
    public static final int PAGE_TURN_WAY_SIMULATION = 0;  // 仿真翻页
    /**
     * Only the scroll value 3 makes applyPageTurnWay swap in the vertical seek bar and the
     * read-info strip; values 0 to 2 share the horizontal seek bar and chapter-jump layout.
     */
    public static final int PAGE_TURN_WAY_COVER = 1;  // 覆盖翻页
    public static final int PAGE_TURN_WAY_SLIDE = 2;  // 滑动翻页
    public static final int PAGE_TURN_WAY_SCROLL = 3;  // 滚动翻页
    
    /**
     * nightMode holds one of these two values; every color helper compares against MODE_NIGHT
     * only, so any other value is styled as day.
     */
    public static final int MODE_DAY = 0;  // 日间模式
    public static final int MODE_NIGHT = 1;  // 夜间模式

    /**
     * These two extend the toolbar states above; applyToolbar handles TOOLBAR_NIGHT_MODE exactly
     * as TOOLBAR_NONE and clears all three entry highlights.
     */
    public static final int TOOLBAR_NIGHT_MODE = 2;  // 夜间模式工具栏
    public static final int TOOLBAR_SETTINGS = 4;  // 设置工具栏

    // ----------------------------------
    //  界面显示相关
    // ----------------------------------
    
    public ViewReaderMenuBinding binding;  // 视图绑定
    
    /**
     * Current page-turn way, replayed through applyPageTurnWay each time applyTheme refreshes
     * colors, so the selected button keeps its stroke and accent text.
     */
    public int pageTurnWay = PAGE_TURN_WAY_SIMULATION;  // 翻页模式
    /**
     * Current spacing level, replayed through highlightLineSpacing by applyTheme so the selected
     * option's fill follows the day or night palette.
     */
    public int lineSpacing = LINE_SPACING_MODERATE;  // 行间距
    /**
     * Read by every color helper on each call; assigning it directly restyles nothing until
     * applyTheme runs, which applyNightMode does for you.
     */
    public int nightMode = MODE_DAY;  // 夜间模式

    /**
     * Mirrors the catalog entry's highlight: setCatalogShown keeps the flag and the tint in step,
     * and applyTheme repaints the tint from this flag.
     */
    public boolean catalogShown = false;  // 目录是否显示
    /**
     * Mirrors the notes entry's highlight in the same way; applyTheme reads it to choose accent or
     * primary color for the notes icon and label.
     */
    public boolean noteShown = false;  // 笔记是否显示

    // ----------------------------------
    //  菜单显示动画
    // ----------------------------------
    
    public final IMenuInAnimListener menuInAnimListener = new IMenuInAnimListener();
    /**
     * Both listener instances are also called directly by runMenuIn and runMenuOut, which
     * reproduces the end-of-animation effects when animate is false.
     */
    public final IMenuOutAnimListener menuOutAnimListener = new IMenuOutAnimListener();
    
    /**
     * initView attaches listeners only to the top animations, so the top bar's animation alone
     * decides when the background appears or the menu hides; the bottom animations just play.
     */
    public Animation bottomInAnimation;  // 底部菜单进入动画
    public Animation bottomOutAnimation;  // 底部菜单退出动画
    public Animation topInAnimation;  // 顶部菜单进入动画
    public Animation topOutAnimation;  // 顶部菜单退出动画
    /**
     * runMenuOut sets this and the exit listener runs it once and then clears it, so a later exit
     * without a new action runs nothing.
     */
    public Runnable menuOutAction;  // 菜单退出后执行的动作

    // ----------------------------------
    //  字体列表
    // ----------------------------------
    public ArrayList fontList;  // 字体列表
    /**
     * Created over fontList in initView; setFontList refills that same list object and hands it to
     * the adapter again.
     */
    public FontAdapter fontAdapter;  // 字体适配器

    // ----------------------------------
    //  监听器，向外界提供相关变化信息
    // ----------------------------------
    public ICatalogStatusListener catalogStatusListener;  // 目录状态监听器
    /**
     * Each of these listeners may stay null; every place that notifies one checks for null first,
     * so an unset listener just skips its callback.
     */
    public INoteStatusListener noteStatusListener;  // 笔记状态监听器
    public IThemeOnClickedListener themeListener;  // 主题监听器
    public ILineSpaceOnClickedListener lineSpaceListener;  // 行间距监听器
    public IPageTurnWayOnClickedListener pageTurnWayListener;  // 翻页模式监听器
    public INightModeOnClickedListener nightModeListener;  // 夜间模式监听器
    /**
     * Called at the very end of a finished exit, after the bars and this view are hidden and after
     * menuOutAction has run.
     */
    public IMenuOutListener menuOutListener;  // 菜单退出监听器

    /**
     * 构造函数
     * @param context 上下文
     */
    public ReaderMenu(@NonNull Context context) {
        super(context);

        // Every constructor ends in initView, so binding, the animations and the font adapter
        // exist before any public setter can dereference them.
        initView(context);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集
     */
    public ReaderMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式属性
     */
    public ReaderMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集
     * @param defStyleAttr 默认样式属性
     * @param defStyleRes 默认样式资源
     */
    public ReaderMenu(@NonNull Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr, int defStyleRes) {
        // The four-argument super constructor exists on API 21 and later, so this overload is only
        // usable there.
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化视图
     * @param context 上下文
     */
    public final void initView(Context context) {
        // 加载布局并初始化组件
        binding = ViewReaderMenuBinding.inflate(LayoutInflater.from(context), this, true);
        
        // 加载动画
        topInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_readerview_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_readerview_top_out);
        bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_readerview_bottom_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_readerview_bottom_out);
        
        topInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_readerview_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_readerview_top_out);
        bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_readerview_bottom_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_readerview_bottom_out);
        // Only the top animations get listeners; the top bar's start and end therefore trigger
        // hiding the background, hiding the view and running the exit action.
        topInAnimation.setAnimationListener(menuInAnimListener);
        topOutAnimation.setAnimationListener(menuOutAnimListener);

        // 初始化字体列表和适配器
        fontList = new ArrayList();
        // Two-column grid; the column count matches the 2 passed to GridSpacingItemDecoration
        // below, which spaces items per column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        binding.flFontSettings.recyclerView.setLayoutManager(layoutManager);
        // fontList is still empty here; fonts only appear once setFontList fills the list and
        // pushes it to the adapter.
        fontAdapter = new FontAdapter(getContext(), fontList, null);
        binding.flFontSettings.recyclerView.setAdapter(fontAdapter);
        binding.flFontSettings.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 4, true));
        // Starts the read-info strip with a blank chapter name and 0% progress until the caller
        // supplies real values.
        setReadInfo("", "0%");

        bindClickListeners();
        // The first styling pass uses the field initializers: day colors, the simulation page-turn
        // button highlighted, and the moderate spacing option filled.
        applyTheme();
    }

    /**
     * Maps the clicked button to a theme id by comparing view ids; a click from any other view
     * returns without change. The chosen theme is not kept in a field, so the stroke drawn by
     * setTheme is the only record of the selection.
     */
    public final OnClickListener themeClickListener = v -> {
        int theme;
        int viewId = v.getId();
        if (viewId == binding.flSettingsPanel.buttonThemeWhite.getId()) {
            theme = THEME_WHITE;
        } else if (viewId == binding.flSettingsPanel.buttonThemeGreen.getId()) {
            theme = THEME_GREEN;
        } else if (viewId == binding.flSettingsPanel.buttonThemeYellow.getId()) {
            theme = THEME_YELLOW;
        } else if (viewId == binding.flSettingsPanel.buttonThemeBlue.getId()) {
            theme = THEME_BLUE;
        } else if (viewId == binding.flSettingsPanel.buttonThemeParchment.getId()) {
            theme = THEME_PARCHMENT;
        } else {
            return;
        }
        setTheme(theme);
    };

    /**
     * Maps the clicked page-turn button to its constant, e.g. the scroll button gives 3;
     * setPageTurnWay then shows the vertical seek bar, hides chapter jump and notifies
     * pageTurnWayListener.
     */
    public final OnClickListener pageTurnClickListener = v -> {
        int pageTurnWay;
        // 资源id是所有的ViewID里唯一的int值，如果viewId在已知的id中，我们定义视图中定义的翻页方式顺序即可
        // 如果viewId是未知的，说明出现问题，则直接return
        int viewId = v.getId();
        if (viewId == binding.flSettingsPanel.buttonPageTurnSimulation.getId()) {
            pageTurnWay = PAGE_TURN_WAY_SIMULATION;
        } else if (viewId == binding.flSettingsPanel.buttonPageTurnCover.getId()) {
            pageTurnWay = PAGE_TURN_WAY_COVER;
        } else if (viewId == binding.flSettingsPanel.buttonPageTurnSlide.getId()) {
            pageTurnWay = PAGE_TURN_WAY_SLIDE;
        } else if (viewId == binding.flSettingsPanel.buttonPageTurnScroll.getId()) {
            pageTurnWay = PAGE_TURN_WAY_SCROLL;
        } else {
            return;
        }
        setPageTurnWay(pageTurnWay);
        // applyTheme repaints every option button through styleOptionButton and then reapplies the
        // page-turn highlight, so the selected button ends with its stroke and accent text.
        applyTheme();
    };

    /**
     * Uses the same id-to-constant mapping for the four spacing text views; setLineSpacing
     * highlights the choice, stores it and notifies lineSpaceListener.
     */
    public final OnClickListener spacingClickListener = v -> {
        int lineSpacing;
        // 资源id是所有的ViewID里唯一的int值，如果viewId在已知的id中，我们定义视图中定义的行间距顺序即可
        // 如果viewId是未知的，说明出现问题，则直接return
        int viewId = v.getId();
        if (viewId == binding.flSpacingSettings.tvSmall.getId()) {
            lineSpacing = LINE_SPACING_SMALL;
        } else if (viewId == binding.flSpacingSettings.tvSmaller.getId()) {
            lineSpacing = LINE_SPACING_SMALLER;
        } else if (viewId == binding.flSpacingSettings.tvModerate.getId()) {
            lineSpacing = LINE_SPACING_MODERATE;
        } else if (viewId == binding.flSpacingSettings.tvLarge.getId()) {
            lineSpacing = LINE_SPACING_LARGE;
        } else {
            return;
        }
        setLineSpacing(lineSpacing);
    };

    /**
     * Flips between day and night; a nightMode outside 0 and 1 is passed to setNightMode
     * unchanged, which skips the icon swap but still recolors as day and notifies.
     */
    public final OnClickListener nightModeClickListener = v -> {
        if (nightMode == MODE_DAY) {
            nightMode = MODE_NIGHT;
        } else if (nightMode == MODE_NIGHT) {
            nightMode = MODE_DAY;
        }
        setNightMode(nightMode);
    };

    /**
     * Opening the catalog also closes notes, so after a click at most one of the two is
     * highlighted; closing the catalog leaves notes as they are.
     */
    public final OnClickListener catalogClickListener = v -> {
        if (catalogShown) {
            setCatalogShown(false);
        } else {
            setCatalogShown(true);
            setNoteShown(false);
        }
    };

    /**
     * Mirrors the catalog toggle: opening notes closes the catalog, and the note listener hears
     * true before the catalog listener hears false.
     */
    public final OnClickListener notesClickListener = v -> {
        if (noteShown) {
            setNoteShown(false);
        } else {
            setNoteShown(true);
            setCatalogShown(false);
        }
    };

    /**
     * 绑定所有点击监听器
     */
    public final void bindClickListeners() {
        // 点击菜单背景时退出菜单
        binding.vwMenuBg.setOnClickListener(new ReaderMenuToggleClickListener(this));
        
        // 设置按钮点击事件
        binding.llSetting.setOnClickListener(v -> setSettingsShown(binding.flSettingsPanel.getRoot().getVisibility() != VISIBLE));
        
        // 间距设置面板
        binding.flSettingsPanel.buttonSpacingSettings.setOnClickListener(v -> {
            // Opening a sub-panel hides the main settings panel so only one panel fills the bottom
            // area; the sub-panel's back arrow reverses the swap.
            binding.flSpacingSettings.getRoot().setVisibility(View.VISIBLE);
            binding.flSettingsPanel.getRoot().setVisibility(View.GONE);
        });
        binding.flSpacingSettings.ivBack.setOnClickListener(v -> {
            binding.flSpacingSettings.getRoot().setVisibility(View.GONE);
            binding.flSettingsPanel.getRoot().setVisibility(View.VISIBLE);
        });

        // 字体设置面板
        binding.flSettingsPanel.buttonFontSettings.setOnClickListener(v -> {
            // Same swap for the font panel; its grid was already set up in initView, so it shows
            // whatever setFontList last supplied.
            binding.flFontSettings.getRoot().setVisibility(View.VISIBLE);
            binding.flSettingsPanel.getRoot().setVisibility(View.GONE);
        });
        binding.flFontSettings.ivBack.setOnClickListener(v -> {
            binding.flFontSettings.getRoot().setVisibility(View.GONE);
            binding.flSettingsPanel.getRoot().setVisibility(View.VISIBLE);
        });

        // 更多设置面板
        binding.flSettingsPanel.buttonMoreSettings.setOnClickListener(v -> {
            binding.flMoreSettings.getRoot().setVisibility(View.VISIBLE);
            binding.flSettingsPanel.getRoot().setVisibility(View.GONE);
        });
        binding.flMoreSettings.ivBack.setOnClickListener(v -> {
            binding.flMoreSettings.getRoot().setVisibility(View.GONE);
            binding.flSettingsPanel.getRoot().setVisibility(View.VISIBLE);
        });

        // 翻页设置按钮
        binding.flSettingsPanel.buttonPageTurnSimulation.setOnClickListener(pageTurnClickListener);
        // All four page-turn buttons share one listener instance, which tells them apart only by
        // view id.
        binding.flSettingsPanel.buttonPageTurnCover.setOnClickListener(pageTurnClickListener);
        binding.flSettingsPanel.buttonPageTurnSlide.setOnClickListener(pageTurnClickListener);
        binding.flSettingsPanel.buttonPageTurnScroll.setOnClickListener(pageTurnClickListener);

        // 主题设置按钮
        binding.flSettingsPanel.buttonThemeWhite.setOnClickListener(themeClickListener);
        binding.flSettingsPanel.buttonThemeGreen.setOnClickListener(themeClickListener);
        binding.flSettingsPanel.buttonThemeYellow.setOnClickListener(themeClickListener);
        binding.flSettingsPanel.buttonThemeBlue.setOnClickListener(themeClickListener);
        binding.flSettingsPanel.buttonThemeParchment.setOnClickListener(themeClickListener);

        // 间距设置按钮
        binding.flSpacingSettings.tvSmall.setOnClickListener(spacingClickListener);
        binding.flSpacingSettings.tvSmaller.setOnClickListener(spacingClickListener);
        binding.flSpacingSettings.tvModerate.setOnClickListener(spacingClickListener);
        binding.flSpacingSettings.tvLarge.setOnClickListener(spacingClickListener);

        // 夜间模式按钮
        binding.llNightMode.setOnClickListener(nightModeClickListener);

        // 目录按钮
        binding.llCatalog.setOnClickListener(catalogClickListener);

        // 笔记按钮
        binding.llNotes.setOnClickListener(notesClickListener);
    }

    // --------------------------------------------------
    // -------------------- 显示状态 --------------------
    // --------------------------------------------------

    /**
     * 重置工具栏状态
     */
    public void resetToolbar() {
        // Clears the catalog, settings and notes highlights; the catalog and note listeners are
        // each told false, even if they were already closed.
        applyToolbar(TOOLBAR_NONE);
    }

    /**
     * 运行菜单进入动画
     * @param animate 是否播放动画
     */
    public void runMenuIn(boolean animate) {
        // Both bars are made visible before any animation starts; the dim background vwMenuBg only
        // appears when the top animation ends, or right away when animate is false.
        setVisibility(VISIBLE);
        // bindClickListeners reassigns the same listeners, and setOnClickListener replaces rather
        // than adds, so repeated calls do not stack handlers.
        bindClickListeners();
        binding.topLayout.setVisibility(VISIBLE);
        binding.bottomLayout.setVisibility(VISIBLE);

        if (animate) {  // 有动画
            binding.topLayout.startAnimation(topInAnimation);
            binding.bottomLayout.startAnimation(bottomInAnimation);
        } else {  // 无动画
            // Without animation, the end callback is called directly to show the background; that
            // callback ignores its Animation argument.
            menuInAnimListener.onAnimationEnd(bottomInAnimation);
        }
    }

    /**
     * 运行菜单退出动画
     * @param animate 是否播放动画
     * @param action 菜单退出后要执行的动作
     */
    public void runMenuOut(boolean animate, Runnable action) {
        // The action is stored first so the exit listener can run it. If the menu is not visible,
        // no callback fires and the action stays stored until the next runMenuOut overwrites it.
        menuOutAction = action;
        binding.flSettingsPanel.getRoot().setVisibility(GONE);//菜单隐藏时，设置面板也需要隐藏
        // The three sub-panels are hidden as well, so the next runMenuIn opens with no panel
        // showing.
        binding.flSpacingSettings.getRoot().setVisibility(GONE);
        binding.flFontSettings.getRoot().setVisibility(GONE);
        binding.flMoreSettings.getRoot().setVisibility(GONE);
        // resetToolbar reports the catalog and notes as closed to their listeners before the exit
        // animation starts.
        resetToolbar();

        if (getVisibility() == VISIBLE) {  // 菜单需要处于可见状态，才算形成视觉动画差
            if (animate) {  // 有动画
                binding.topLayout.startAnimation(topOutAnimation);
                binding.bottomLayout.startAnimation(bottomOutAnimation);
            } else {  // 无动画
                // Without animation both callbacks run back to back: the background is hidden,
                // then the bars and this view, then the action and menuOutListener.
                menuOutAnimListener.onAnimationStart(bottomOutAnimation);
                menuOutAnimListener.onAnimationEnd(bottomOutAnimation);
            }
        }
    }

    // --------------------------------------------------
    // -------------------- 主题模式 --------------------
    // --------------------------------------------------

    /**
     * 设置主题
     * @param theme 主题类型
     */
    public void setTheme(int theme) {
        // 根据选中状态设置按钮的边框
        setButtonStroke(binding.flSettingsPanel.buttonThemeWhite, theme == THEME_WHITE);
        // A 1 dp stroke marks the selected theme and width 0 clears the others, e.g. theme 2
        // outlines only the yellow button; an id outside 0 to 4 clears all five.
        setButtonStroke(binding.flSettingsPanel.buttonThemeGreen, theme == THEME_GREEN);
        setButtonStroke(binding.flSettingsPanel.buttonThemeYellow, theme == THEME_YELLOW);
        setButtonStroke(binding.flSettingsPanel.buttonThemeBlue, theme == THEME_BLUE);
        setButtonStroke(binding.flSettingsPanel.buttonThemeParchment, theme == THEME_PARCHMENT);


        // 通知主题改变监听器
        if (themeListener != null) {
            themeListener.onChange(theme);
        }

        // applyTheme depends only on nightMode, so the menu's own colors do not change with the
        // chosen reading theme; the listener hears the theme first.
        applyTheme();
    }

    /**
     * 根据当前日间/夜间模式刷新菜单的颜色和样式
     */
    public final void applyTheme() {
        // All colors come from ReaderNightModeUtils keyed on this flag, except the accent, which
        // is the same in both modes.
        boolean isNightMode = nightMode == MODE_NIGHT;
        int background = ReaderNightModeUtils.surfaceColor(getContext(), isNightMode);
        int controlBackground = ReaderNightModeUtils.controlColor(getContext(), isNightMode);
        int dividerColor = ReaderNightModeUtils.dividerColor(getContext(), isNightMode);
        int primaryText = getPrimaryTextColor();

        binding.topLayout.setBackgroundColor(background);
        binding.llBottomBg.setBackgroundColor(background);
        binding.dividerView.setBackgroundColor(dividerColor);
        binding.flSettingsPanel.settingsPanelContent.setBackgroundColor(background);
        binding.flSpacingSettings.spacingPanelContent.setBackgroundColor(background);
        binding.flFontSettings.fontPanelContent.setBackgroundColor(background);
        binding.flMoreSettings.morePanelContent.setBackgroundColor(background);
        binding.flSettingsPanel.cardTextSize.setCardBackgroundColor(controlBackground);
        binding.flSpacingSettings.spacingOptionContainer.setBackground(ReaderNightModeUtils.roundedDrawable(getContext(), controlBackground, 20));
        binding.ilReadInfo.layoutPageNumber.setBackground(ReaderNightModeUtils.roundedDrawable(getContext(), controlBackground, 10));

        // The blanket text and tint pass over the whole tree runs first; the specific colors set
        // below then override it for those views.
        ReaderNightModeUtils.applyTextColors(binding.getRoot(), isNightMode);
        ReaderNightModeUtils.applyImageTint(binding.getRoot(), isNightMode);

        binding.tvPre.setTextColor(primaryText);
        binding.tvNext.setTextColor(primaryText);
        binding.tvAddBookshelf.setTextColor(primaryText);
        binding.ivBack.setImageTintList(ReaderNightModeUtils.colorStateList(primaryText));
        binding.ivAddBookmark.setImageTintList(ReaderNightModeUtils.colorStateList(primaryText));
        binding.ivReaderSearch.setImageTintList(ReaderNightModeUtils.colorStateList(primaryText));
        // The two text-to-speech icons keep a fixed white tint in both modes instead of following
        // the primary text color.
        binding.ivReaderTts.setImageTintList(ReaderNightModeUtils.colorStateList(ContextCompat.getColor(getContext(), R.color.white)));
        binding.ivReaderTtsClose.setImageTintList(ReaderNightModeUtils.colorStateList(ContextCompat.getColor(getContext(), R.color.white)));

        // styleOptionButton resets each button's text to the primary color, which is why
        // applyPageTurnWay runs afterwards to restore the accent on the selected page-turn button.
        styleOptionButton(binding.flSettingsPanel.buttonPageTurnSimulation);
        styleOptionButton(binding.flSettingsPanel.buttonPageTurnCover);
        styleOptionButton(binding.flSettingsPanel.buttonPageTurnSlide);
        styleOptionButton(binding.flSettingsPanel.buttonPageTurnScroll);
        styleOptionButton(binding.flSettingsPanel.buttonSpacingSettings);
        styleOptionButton(binding.flSettingsPanel.buttonFontSettings);
        styleOptionButton(binding.flSettingsPanel.buttonMoreSettings);

        binding.horizontalSeekBar.setNightMode(isNightMode);
        binding.verticalSeekBar.setNightMode(isNightMode);
        binding.flSettingsPanel.fontSizeProgressBar.setNightMode(isNightMode);
        if (fontAdapter != null) {
            fontAdapter.setNightMode(isNightMode);
        }
        // The add-to-bookshelf pill gets a control-colored fill with a 1-unit border in the
        // divider color, rebuilt for the current mode on each call.
        binding.llAddBookshelf.setBackground(ReaderNightModeUtils.roundedStrokeDrawable(getContext(), controlBackground, 14, dividerColor, 1));

        // Selection highlights are replayed last because the steps above reset the text colors and
        // tints they depend on.
        applyPageTurnWay(pageTurnWay);
        highlightLineSpacing(lineSpacing);
        setMenuItemTint(binding.ivCatalog, binding.tvCatalog, catalogShown);
        setMenuItemTint(binding.ivNotes, binding.tvNotes, noteShown);
        // The settings entry counts as active while any of the four panels is open, so it stays
        // accent-colored inside a sub-panel too.
        boolean settingsShown = binding.flSettingsPanel.getRoot().getVisibility() == VISIBLE
                || binding.flSpacingSettings.getRoot().getVisibility() == VISIBLE
                || binding.flFontSettings.getRoot().getVisibility() == VISIBLE
                || binding.flMoreSettings.getRoot().getVisibility() == VISIBLE;
        setMenuItemTint(binding.ivSetting, binding.tvSetting, settingsShown);
        // The night-mode entry is never highlighted; its icon and label change in applyNightMode
        // instead.
        setMenuItemTint(binding.ivNightMode, binding.tvNightMode, false);
    }

    /**
     * Sets the control fill, primary text and icon color, and accent stroke color; the stroke
     * width is left to setButtonStroke or applyPageTurnWay, so selection stays separate from
     * coloring.
     */
    public final void styleOptionButton(MaterialButton button) {
        boolean isNightMode = nightMode == MODE_NIGHT;
        int controlBackground = ReaderNightModeUtils.controlColor(getContext(), isNightMode);
        int primaryText = getPrimaryTextColor();
        button.setBackgroundTintList(ReaderNightModeUtils.colorStateList(controlBackground));
        button.setTextColor(primaryText);
        button.setIconTint(ReaderNightModeUtils.colorStateList(primaryText));
        button.setStrokeColor(ReaderNightModeUtils.colorStateList(getAccentColor()));
    }

    public final int getPrimaryTextColor() {
        return ReaderNightModeUtils.primaryTextColor(getContext(), nightMode == MODE_NIGHT);
    }

    /**
     * The accent has no night variant; it marks the selected entries and buttons in both modes.
     */
    public final int getAccentColor() {
        return ReaderNightModeUtils.accentColor(getContext());
    }

    /**
     * 设置按钮的边框
     * @param button 材料按钮
     * @param isSelected 是否选中
     */
    public final void setButtonStroke(MaterialButton button, boolean isSelected) {
        // Selected buttons get a 1 dp stroke converted to pixels; others get width 0, which hides
        // the border while keeping the stroke color set by styleOptionButton.
        int width = 0;
        if (isSelected) {
            width = DeviceUtil.dpToPx(getContext(), 1);
        }
        button.setStrokeWidth(width);
    }
    /**
     * 设置菜单项的色调
     * @param icon 图标视图
     * @param text 文本视图
     * @param isActive 是否激活
     */
    public final void setMenuItemTint(ImageView icon, TextView text, boolean isActive) {
        // Active entries use the accent and inactive ones the primary text color, applied to both
        // the icon tint and the label.
        int color = isActive ? getAccentColor() : getPrimaryTextColor();
        icon.setImageTintList(ReaderNightModeUtils.colorStateList(color));
        text.setTextColor(color);
    }
    /** 更新目录显示状态
     * 更新状态和UI，并通知监听器。
     * @param isShown 目录是否显示
     */
    public final void setCatalogShown(boolean isShown) {
        // Sets the flag, tints the catalog entry and notifies the listener even when the value is
        // unchanged, so repeated calls fire repeated callbacks.
        if (isShown) {  // 高亮
            catalogShown = true;  // 更新目录显示状态
            binding.ivCatalog.setImageTintList(ColorStateList.valueOf(getAccentColor()));
            binding.tvCatalog.setTextColor(getAccentColor());
        } else {  // 取消高亮
            catalogShown = false;  // 更新目录显示状态
            binding.ivCatalog.setImageTintList(ColorStateList.valueOf(getPrimaryTextColor()));
            binding.tvCatalog.setTextColor(getPrimaryTextColor());
        }
        // 通知目录状态监听器
        if (catalogStatusListener != null) {
            catalogStatusListener.onChange(catalogShown);
        }
    }
    /**
     * 设置阅读信息
     * 
     * @param chapterName   章节名称
     * @param progressValue 进度值
     */
    public void setReadInfo(String chapterName, String progressValue) {
        // Null arguments are shown as empty text instead of being passed to setText.
        binding.ilReadInfo.chapterName.setText(chapterName == null ? "" : chapterName);
        binding.ilReadInfo.pageProgress.setText(progressValue == null ? "" : progressValue);
    }
    /**
     * 设置笔记显示状态
     * 更新状态和UI，并通知监听器。
     * @param isShown 笔记是否显示
     */
    public final void setNoteShown(boolean isShown) {
        // Like setCatalogShown, fires noteStatusListener on every call, including when noteShown
        // does not change.
        if (isShown) {  // 高亮
            noteShown = true;  // 更新笔记显示状态
            binding.ivNotes.setImageTintList(ColorStateList.valueOf(getAccentColor()));
            binding.tvNotes.setTextColor(getAccentColor());
        } else {  // 取消高亮
            noteShown = false;  // 更新笔记显示状态
            binding.ivNotes.setImageTintList(ColorStateList.valueOf(getPrimaryTextColor()));
            binding.tvNotes.setTextColor(getPrimaryTextColor());
        }

        // 通知笔记状态监听器
        if (noteStatusListener != null) {
            noteStatusListener.onChange(noteShown);
        }
    }
    /**
     * 显示或隐藏设置面板
     * 根据是否需要显示设置面板，更新相应的UI状态和样式。
     * @param isShown 是否显示设置面板
     */
    public final void setSettingsShown(boolean isShown) {
        // Only the main settings panel is toggled here; the sub-panels keep their visibility and
        // no listener is notified.
        if (isShown) {  // 高亮
            binding.flSettingsPanel.getRoot().setVisibility(VISIBLE);  // 显示设置面板
            binding.ivSetting.setImageTintList(ColorStateList.valueOf(getAccentColor()));
            binding.tvSetting.setTextColor(getAccentColor());
        } else {  // 取消高亮
            binding.flSettingsPanel.getRoot().setVisibility(GONE);  // 隐藏设置面板
            binding.ivSetting.setImageTintList(ColorStateList.valueOf(getPrimaryTextColor()));
            binding.tvSetting.setTextColor(getPrimaryTextColor());
        }
    }
    /**
     * 应用工具栏类型
     * 根据不同的工具栏类型更新目录、笔记和设置的显示状态和样式。
     * @param status 工具栏类型
     */
    public final void applyToolbar(int status) {
        // Each known status sets all three entries explicitly, so the result does not depend on
        // the previous state; the catalog and note listeners fire every time. An unknown status
        // changes nothing.
        switch (status) {
            case TOOLBAR_NONE:
                setCatalogShown(false);  // 隐藏目录
                setSettingsShown(false);  // 隐藏设置
                setNoteShown(false);  // 隐藏笔记
                break;
            case TOOLBAR_CATALOG:
                setCatalogShown(true);  // 显示目录
                setSettingsShown(false);  // 隐藏设置
                setNoteShown(false);  // 隐藏笔记
                break;
            case TOOLBAR_NIGHT_MODE:
                setCatalogShown(false);  // 隐藏目录
                setSettingsShown(false);  // 隐藏设置
                setNoteShown(false);  // 隐藏笔记
                break;
            case TOOLBAR_SETTINGS:
                setCatalogShown(false);  // 隐藏目录
                setSettingsShown(true);  // 显示设置
                setNoteShown(false);  // 隐藏笔记
                break;
            case TOOLBAR_NOTE:
                setCatalogShown(false);  // 隐藏目录
                setSettingsShown(false);  // 隐藏设置
                setNoteShown(true);  // 显示笔记
                break;
            default:
                break;
        }
    }
    /**
     * 高亮显示当前选择的文本间距选项
     * 根据当前的间距级别，更新按钮的背景和样式以突出显示选中的选项。
     * @param currentSpacing 当前的文本间距级别
     */
    public final void highlightLineSpacing(int currentSpacing) {
        // 根据当前的 lineSpacing 设置对应按钮的背景为圆角矩形，其余清除背景
        switch (currentSpacing) {
            // Exactly one option gets a newly built rounded fill, colored from nightMode at
            // creation, and the other three are cleared; for level 2 only tvModerate is filled.
            case LINE_SPACING_SMALL:
                binding.flSpacingSettings.tvSmall.setBackground(createSelectedBackground());
                binding.flSpacingSettings.tvSmaller.setBackground(null);
                binding.flSpacingSettings.tvModerate.setBackground(null);
                binding.flSpacingSettings.tvLarge.setBackground(null);
                break;
            case LINE_SPACING_SMALLER:
                binding.flSpacingSettings.tvSmaller.setBackground(createSelectedBackground());
                binding.flSpacingSettings.tvSmall.setBackground(null);
                binding.flSpacingSettings.tvModerate.setBackground(null);
                binding.flSpacingSettings.tvLarge.setBackground(null);
                break;
            case LINE_SPACING_MODERATE:
                binding.flSpacingSettings.tvModerate.setBackground(createSelectedBackground());
                binding.flSpacingSettings.tvSmall.setBackground(null);
                binding.flSpacingSettings.tvSmaller.setBackground(null);
                binding.flSpacingSettings.tvLarge.setBackground(null);
                break;
            case LINE_SPACING_LARGE:
                binding.flSpacingSettings.tvLarge.setBackground(createSelectedBackground());
                binding.flSpacingSettings.tvSmall.setBackground(null);
                binding.flSpacingSettings.tvSmaller.setBackground(null);
                binding.flSpacingSettings.tvModerate.setBackground(null);
                break;
        }
    }

    /**
     * 创建选中状态的背景
     * @return 选中状态的背景样式
     */
    public final Drawable createSelectedBackground() {
        // The selected fill follows night mode, which is why applyTheme re-runs the spacing
        // highlight after a mode change; the corner radius is 18.
        int selectedColor = ReaderNightModeUtils.selectedControlColor(getContext(), nightMode == MODE_NIGHT);
        return ReaderNightModeUtils.roundedDrawable(getContext(), selectedColor, 18);
    }

    /**
     * 应用翻页方式
     * 根据不同的翻页方式更新按钮的背景和样式以突出显示选中的翻页方式。
     * @param status 翻页方式
     */
    public final void applyPageTurnWay(int status) {
        // For each known way, the matching button gets a 1 dp stroke and accent text while the
        // other three get width 0 and primary text; unknown values leave the buttons and bars
        // untouched.
        switch (status) {
            case PAGE_TURN_WAY_SIMULATION:
                binding.flSettingsPanel.buttonPageTurnSimulation.setStrokeWidth(DeviceUtil.dpToPx(getContext(), 1));
                binding.flSettingsPanel.buttonPageTurnCover.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnSlide.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnScroll.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnSimulation.setTextColor(getAccentColor());
                binding.flSettingsPanel.buttonPageTurnCover.setTextColor(getPrimaryTextColor());
                binding.flSettingsPanel.buttonPageTurnSlide.setTextColor(getPrimaryTextColor());
                binding.flSettingsPanel.buttonPageTurnScroll.setTextColor(getPrimaryTextColor());

                // Page-based ways show the horizontal seek bar and the chapter-jump row and hide
                // the read-info strip.
                binding.verticalSeekBar.setVisibility(View.GONE);
                binding.horizontalSeekBar.setVisibility(View.VISIBLE);
                binding.clChapterJump.setVisibility(View.VISIBLE);
                binding.ilReadInfo.getRoot().setVisibility(View.GONE);
                break;
            case PAGE_TURN_WAY_COVER:
                binding.flSettingsPanel.buttonPageTurnSimulation.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnCover.setStrokeWidth(DeviceUtil.dpToPx(getContext(), 1));
                binding.flSettingsPanel.buttonPageTurnSlide.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnScroll.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnSimulation.setTextColor(getPrimaryTextColor());
                binding.flSettingsPanel.buttonPageTurnCover.setTextColor(getAccentColor());
                binding.flSettingsPanel.buttonPageTurnSlide.setTextColor(getPrimaryTextColor());
                binding.flSettingsPanel.buttonPageTurnScroll.setTextColor(getPrimaryTextColor());

                binding.verticalSeekBar.setVisibility(View.GONE);
                binding.horizontalSeekBar.setVisibility(View.VISIBLE);
                binding.clChapterJump.setVisibility(View.VISIBLE);
                binding.ilReadInfo.getRoot().setVisibility(View.GONE);
                break;
            case PAGE_TURN_WAY_SLIDE:
                binding.flSettingsPanel.buttonPageTurnSimulation.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnCover.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnSlide.setStrokeWidth(DeviceUtil.dpToPx(getContext(), 1));
                binding.flSettingsPanel.buttonPageTurnScroll.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnSimulation.setTextColor(getPrimaryTextColor());
                binding.flSettingsPanel.buttonPageTurnCover.setTextColor(getPrimaryTextColor());
                binding.flSettingsPanel.buttonPageTurnSlide.setTextColor(getAccentColor());
                binding.flSettingsPanel.buttonPageTurnScroll.setTextColor(getPrimaryTextColor());

                binding.verticalSeekBar.setVisibility(View.GONE);
                binding.horizontalSeekBar.setVisibility(View.VISIBLE);
                binding.clChapterJump.setVisibility(View.VISIBLE);
                binding.ilReadInfo.getRoot().setVisibility(View.GONE);
                break;
            case PAGE_TURN_WAY_SCROLL:
                binding.flSettingsPanel.buttonPageTurnSimulation.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnCover.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnSlide.setStrokeWidth(0);
                binding.flSettingsPanel.buttonPageTurnScroll.setStrokeWidth(DeviceUtil.dpToPx(getContext(), 1));
                binding.flSettingsPanel.buttonPageTurnSimulation.setTextColor(getPrimaryTextColor());
                binding.flSettingsPanel.buttonPageTurnCover.setTextColor(getPrimaryTextColor());
                binding.flSettingsPanel.buttonPageTurnSlide.setTextColor(getPrimaryTextColor());
                binding.flSettingsPanel.buttonPageTurnScroll.setTextColor(getAccentColor());

                // Scrolling swaps in the vertical seek bar and the read-info strip and hides
                // chapter jump, so with status 3 the horizontal bar ends up GONE.
                binding.verticalSeekBar.setVisibility(View.VISIBLE);
                binding.horizontalSeekBar.setVisibility(View.GONE);
                binding.clChapterJump.setVisibility(View.GONE);
                binding.ilReadInfo.getRoot().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 应用行间距
     * 根据不同的行间距选项更新按钮的背景和样式以突出显示选中的行间距。
     * @param status 行间距选项
     */
    public final void applyLineSpacing(int status) {

        // 更新lineSpace的高亮状态
        highlightLineSpacing(status);
        // The field is set after highlighting and before notifying, so a listener that reads
        // lineSpacing sees the new value.
        lineSpacing = status;
        // 触发lineSpaceListener的onChange方法
        if (lineSpaceListener != null) {
            lineSpaceListener.onChange(lineSpacing);
        }
    }

    /**
     * 应用夜间模式
     * 根据当前的夜间模式状态更新 UI 元素和主题样式。
     * @param status 夜间模式状态
     */
    public final void applyNightMode(int status) {
        // nightMode is assigned before applyTheme because every color helper reads the field; an
        // unknown status skips the icon swap but still recolors as day and notifies.
        nightMode = status;
        switch (status) {
            case MODE_DAY:  // 日间模式，按钮提供切换到夜间模式
                // In day mode the entry shows the night icon and label, that is, the mode a tap
                // switches to; night mode shows the sun.
                binding.ivNightMode.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.night));
                binding.tvNightMode.setText(ContextCompat.getString(getContext(), R.string.night_mode_night));
                break;
            case MODE_NIGHT:  // 夜间模式，按钮提供切换到日间模式
                binding.ivNightMode.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sun));
                binding.tvNightMode.setText(ContextCompat.getString(getContext(), R.string.night_mode_day));
                break;
            default:
                break;
        }
        applyTheme();
        // The listener runs after the menu is restyled and receives the raw status value.
        if (nightModeListener != null) {
            nightModeListener.onClick(status);
        }
    }

    // --------------------------------------------------
    // -------------------- 菜单监听 --------------------
    // --------------------------------------------------

    /**
     * 菜单退出监听器
     * 当菜单退出时通知实现类。
     */
    public interface IMenuOutListener {
        /**
         * Called by the exit animation listener as the final step of each finished exit.
         */
        void menuOut();
    }

    // --------------------------------------------------
    // -------------------- 设置监听 --------------------
    // --------------------------------------------------

    /**
     * 设置目录状态监听器
     * 
     * @param catalogStatusListener 目录状态监听器
     */
    public void setCatalogStatusListener(ICatalogStatusListener catalogStatusListener) {
        // These listener setters only store the reference; passing null turns the matching
        // callback off, and no current state is replayed to the new listener.
        this.catalogStatusListener = catalogStatusListener;
    }

    /**
     * 设置行间距点击监听器
     * 
     * @param lineSpaceListener 行间距点击监听器
     */
    public void setLineSpaceOnClickedListener(ILineSpaceOnClickedListener lineSpaceListener) {
        this.lineSpaceListener = lineSpaceListener;
    }

    /**
     * 设置主题点击监听器
     * 
     * @param themeListener 主题点击监听器
     */
    public void setThemeOnClickedListener(IThemeOnClickedListener themeListener) {
        this.themeListener = themeListener;
    }

    /**
     * 设置翻页方式点击监听器
     * 
     * @param pageTurnWayListener 翻页方式点击监听器
     */
    public void setPageTurnWayOnClickedListener(IPageTurnWayOnClickedListener pageTurnWayListener) {
        this.pageTurnWayListener = pageTurnWayListener;
    }

    /**
     * 设置夜间模式监听器
     * 
     * @param nightModeListener 夜间模式监听器
     */
    public void setNightModeOnClickedListener(INightModeOnClickedListener nightModeListener) {
        this.nightModeListener = nightModeListener;
    }

    /**
     * 设置笔记状态监听器
     * 
     * @param noteStatusListener 笔记状态监听器
     */
    public void setNoteStatusListener(INoteStatusListener noteStatusListener) {
        this.noteStatusListener = noteStatusListener;
    }

    /**
     * 设置菜单退出监听器
     * 
     * @param menuOutListener 菜单退出监听器
     */
    public void setMenuOutListener(IMenuOutListener menuOutListener) {
        this.menuOutListener = menuOutListener;
    }

    // --------------------------------------------------
    // -------------------- 菜单状态 --------------------
    // --------------------------------------------------

    /**
     * 设置行间距
     * 
     * @param lineSpacing 行间距
     */
    public void setLineSpacing(int lineSpacing) {
        // Goes through applyLineSpacing, which highlights, stores and notifies in that order.
        applyLineSpacing(lineSpacing);
        this.lineSpacing = lineSpacing;
    }

    /**
     * 设置夜间模式
     * 
     * @param nightMode 夜间模式
     */
    public void setNightMode(int nightMode) {
        // Delegates to applyNightMode, which swaps the entry's icon and label, recolors the whole
        // menu and notifies nightModeListener.
        this.nightMode = nightMode;
        applyNightMode(nightMode);
    }

    /**
     * 设置翻页方式
     * 
     * @param pageTurnWay 翻页方式
     */
    public void setPageTurnWay(int pageTurnWay) {
        // Stores first, restyles through applyPageTurnWay, then notifies; it does not call
        // applyTheme itself, which pageTurnClickListener does afterwards.
        this.pageTurnWay = pageTurnWay;
        applyPageTurnWay(pageTurnWay);
        if (pageTurnWayListener != null) {
            pageTurnWayListener.onChange(pageTurnWay);
        }
    }

    // --------------------------------------------------
    // -------------------- 操作监听 --------------------
    // --------------------------------------------------

    public void setAddBookmarkOnClickListener(View.OnClickListener addBookmarkOnClickListener) {
        // These setters forward a caller's listener to a single view each; setOnClickListener
        // replaces any earlier listener on that view.
        binding.ivAddBookmark.setOnClickListener(addBookmarkOnClickListener);
    }

    public void setNextChapterOnClickListener(View.OnClickListener nextChapterOnClickListener) {
        binding.tvNext.setOnClickListener(nextChapterOnClickListener);
    }

    public void setPreChapterOnClickListener(View.OnClickListener preChapterOnClickListener) {
        binding.tvPre.setOnClickListener(preChapterOnClickListener);
    }

    public void setOnSeekBarChangeListener(ISeekBarListener seekBarListener) {
        // One listener is shared by both seek bars, so it gets events from whichever bar the
        // current page-turn way shows.
        binding.horizontalSeekBar.setSeekBarListener(seekBarListener);
        binding.verticalSeekBar.setSeekBarListener(seekBarListener);
    }

    public void setSearchOnClickListener(View.OnClickListener listener) {
        binding.ivReaderSearch.setOnClickListener(listener);
    }

    public void setTtsOnClickListener(View.OnClickListener listener) {
        binding.ivReaderTts.setOnClickListener(listener);
    }

    public void setTtsCloseOnClickListener(View.OnClickListener listener) {
        binding.ivReaderTtsClose.setOnClickListener(listener);
    }

    public void setTtsCloseVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden close icon also gives up its layout space.
        binding.ivReaderTtsClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAddBookShelfListener(View.OnClickListener addBookShelfListener) {
        binding.llAddBookshelf.setOnClickListener(addBookShelfListener);
    }

    public void setIsAddBookshelf(boolean isAddedToBookshelf) {
        // Once the book is added, the plus icon is hidden and the label text switches; both labels
        // are inline strings rather than resources.
        if (isAddedToBookshelf) {
            binding.ivAddBookshelf.setVisibility(View.GONE);
            binding.tvAddBookshelf.setText("已加书架");
        } else {
            binding.ivAddBookshelf.setVisibility(View.VISIBLE);
            binding.tvAddBookshelf.setText("加入书架");
        }
    }

    public void setBackOnClick(View.OnClickListener back) {
        binding.ivBack.setOnClickListener(back);
    }

    public void setFontList(List<Font> fontList) {
        // Clears and refills the same list object, then hands it to the adapter. Passing this
        // view's own fontList would empty it before addAll, and a null argument makes addAll
        // throw.
        this.fontList.clear();
        this.fontList.addAll(fontList);
        fontAdapter.setFonts(this.fontList);
    }

    public void setFontProgress(float fontProgress) {
        // Progress is a float; setFontProgressMax and setFontProgressMin set its range on the same
        // bar.
        binding.flSettingsPanel.fontSizeProgressBar.setProgress(fontProgress);
    }

    public void setSeekBarSecondShow(boolean isShow) {
        binding.horizontalSeekBar.setShowSecondBar(isShow);
        binding.verticalSeekBar.setShowSecondBar(isShow);
    }

    public void setSeekBarOldProgress(int oldProgress) {
        // The progress setters write to both bars so they agree when the page-turn way swaps which
        // one is shown; the getters read only the horizontal bar.
        binding.horizontalSeekBar.setOldProgress(oldProgress);
        binding.verticalSeekBar.setOldProgress(oldProgress);
    }

    public int getSeekBarCurrentProgress() {
        return binding.horizontalSeekBar.getCurrentProgress();
    }

    public void setSeekBarTotalProgress(int totalProgress) {
        binding.horizontalSeekBar.setTotalProgress(totalProgress);
        binding.verticalSeekBar.setTotalProgress(totalProgress);
    }

    public void setSeekBarCurrentProgress(int currentProgress) {
        binding.horizontalSeekBar.setCurrentProgress(currentProgress);
        binding.verticalSeekBar.setCurrentProgress(currentProgress);
    }

    public int getSeekBarTotalProgress() {
        return binding.horizontalSeekBar.getTotalProgress();
    }

    public void setSeekbarEnable(boolean enable) {
        // Only the horizontal bar is enabled or disabled here; the vertical bar keeps its state.
        binding.horizontalSeekBar.setEnabled(enable);
    }

    public boolean getIsSeekBarSecondShow() {
        return binding.horizontalSeekBar.getIsShowSecondBar();
    }

    public void setOnFontItemClickListener(FontAdapter.OnFontItemClickListener listener) {
        // The font methods below forward straight to fontAdapter, which initView creates, so they
        // can be called before any fonts are set.
        fontAdapter.setOnFontItemClickListener(listener);
    }

    public void setSelectedFont(String selectedFontMd5, String previouslySelectedMd5) {
        fontAdapter.setSelectedFont(selectedFontMd5, previouslySelectedMd5);
    }

    public void updateFontItem(Font font) {
        fontAdapter.updateFontItem(font);
    }

    public void updateDownloadStatus(Font font, FontAdapter.DownloadStatus status, Integer progress) {
        fontAdapter.updateDownloadStatus(font, status, progress);
    }

    public int getBottomNavBarHeight() {
        // Returns the laid-out height, which is 0 until the nav bar has gone through layout.
        return binding.llNavbar.getHeight();
    }

    public void setFontProgressMax(float fontProgressMax) {
        binding.flSettingsPanel.fontSizeProgressBar.setMaxProgress(fontProgressMax);
    }

    public void setFontProgressMin(float fontProgressMin) {

        binding.flSettingsPanel.fontSizeProgressBar.setMinProgress(fontProgressMin);
    }

    public void setFirstLineIndentOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // These switches use OnCheckedChangeListener, so a setChecked call that changes the state
        // also fires the listener set here.
        binding.flMoreSettings.scFirstLineIndent.setOnCheckedChangeListener(listener);
    }

    public void setIsFirstLineIndent(boolean isFirstLineIndent) {
        binding.flMoreSettings.scFirstLineIndent.setChecked(isFirstLineIndent);
    }

    public void setSlideExitOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        binding.flMoreSettings.scSlideExit.setOnCheckedChangeListener(listener);
    }

    public void setIsSlideExit(boolean isChecked) {
        binding.flMoreSettings.scSlideExit.setChecked(isChecked);
    }

    public void setFontProgressChangeListener(FontSizeProgressBar.IProgressChangeListener listener) {
        binding.flSettingsPanel.fontSizeProgressBar.setOnProgressChangeListener(listener);
    }

    public void setSingleModeOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        binding.flMoreSettings.scSingleMode.setOnCheckedChangeListener(listener);
    }

    public void setIsSingleMode(boolean isChecked) {
        binding.flMoreSettings.scSingleMode.setChecked(isChecked);
    }

    // --------------------------------------------------
    // -------------------- 实现监听 --------------------
    // --------------------------------------------------

    // 菜单进入动画监听器
    private class IMenuInAnimListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Shows the dim background once the top bar has finished sliding in, or at once when
            // runMenuIn skips the animation.
            binding.vwMenuBg.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    // 菜单退出动画监听器
    private class IMenuOutAnimListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {// 动画开始时隐藏菜单背景
            // The background is hidden as the exit starts, so it stops taking taps while the bars
            // slide out.
            binding.vwMenuBg.setVisibility(GONE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hides both bars, the background, and then the whole view.
            binding.topLayout.setVisibility(GONE);
            binding.bottomLayout.setVisibility(GONE);
            binding.vwMenuBg.setVisibility(GONE);
            setVisibility(GONE);
            // The action is cleared after it runs, so it fires once per exit; menuOutListener is
            // notified after it on every finished exit.
            if (menuOutAction != null) {
                menuOutAction.run();
                menuOutAction = null;
            }
            if (menuOutListener != null)
                menuOutListener.menuOut();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

}
