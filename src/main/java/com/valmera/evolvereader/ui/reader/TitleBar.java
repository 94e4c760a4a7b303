/*
 * Builds an app bar around a Toolbar from XML attributes. It inflates a light or dark toolbar
 * layout, then copies the navigation icon, title, text styling and insets onto the toolbar. It can
 * inflate extra content, then pads for system bars and applies the theme colour and elevation. All
 * attribute reads go through one TypedArray that is recycled at the end of setup, and every
 * constructor funnels into the same initialisation.
 */
package com.valmera.evolvereader.ui.reader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.utils.StatusBarUtil;
import com.valmera.evolvereader.utils.ThemeUtils;
import com.google.android.material.appbar.AppBarLayout;

public class TitleBar extends AppBarLayout {

    /**
     * Set from the inflated layout during construction; the later calls assume that layout has a
     * view with id toolbar.
     */
    public Toolbar toolbar;
    public boolean fitStatusBar;
    public boolean fitNavigationBar;

    public TitleBar(@NonNull Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    public final void initFromAttributes(Context context, AttributeSet attrs) {
        // Values fall back to the style referenced by titleBarStyle in the theme when the XML does
        // not set them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, R.attr.titleBarStyle, 0);

        ColorStateList navigationIconTint = a.getColorStateList(R.styleable.TitleBar_navigationIconTint);
        int navigationIconTintMode = a.getInt(R.styleable.TitleBar_navigationIconTintMode, 9);

        boolean attachToActivity = a.getBoolean(R.styleable.TitleBar_attachToActivity, true);
        boolean displayHomeAsUp = a.getBoolean(R.styleable.TitleBar_displayHomeAsUp, true);
        // 是否启动沉浸式状态栏，默认启动
        fitStatusBar = a.getBoolean(R.styleable.TitleBar_fitStatusBar, true);
        // 是否启动导航栏沉浸，默认不启动
        fitNavigationBar = a.getBoolean(R.styleable.TitleBar_fitNavigationBar, false);

        Drawable navigationIcon = a.getDrawable(R.styleable.TitleBar_navigationIcon);
        CharSequence navigationContentDescription = a.getText(R.styleable.TitleBar_navigationContentDescription);
        String title = a.getString(R.styleable.TitleBar_title);
        String subtitle = a.getString(R.styleable.TitleBar_subtitle);

        // themeMode 为 1 时使用深色布局
        int themeMode = a.getInt(R.styleable.TitleBar_themeMode, 0);
        if (themeMode != 1) {
            inflate(context, R.layout.view_title_bar, this);
        } else {
            inflate(context, R.layout.view_title_bar_dark, this);
        }

        toolbar = findViewById(R.id.toolbar);
        if (navigationIcon != null && navigationIconTint != null) {
            // mutate() gives this icon its own state so tinting does not change other users of the
            // same drawable; tint applies only when both icon and tint are given.
            navigationIcon = DrawableCompat.wrap(navigationIcon.mutate());
            DrawableCompat.setTintList(navigationIcon, navigationIconTint);
            DrawableCompat.setTintMode(navigationIcon, parseTintMode(navigationIconTintMode));
        }
        // Called even without an icon attribute, in which case null removes the layout's
        // navigation icon.
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationContentDescription(navigationContentDescription);
        if (a.hasValue(R.styleable.TitleBar_titleTextAppearance)) {
            toolbar.setTitleTextAppearance(context, a.getResourceId(R.styleable.TitleBar_titleTextAppearance, 0));
        }

        if (a.hasValue(R.styleable.TitleBar_titleTextColor)) {
            // Color.WHITE is only a fallback here, since hasValue has already confirmed a value
            // exists.
            toolbar.setTitleTextColor(a.getColor(R.styleable.TitleBar_titleTextColor, Color.WHITE));
        }

        if (a.hasValue(R.styleable.TitleBar_subtitleTextAppearance)) {
            toolbar.setSubtitleTextAppearance(context, a.getResourceId(R.styleable.TitleBar_subtitleTextAppearance, 0));
        }

        if (a.hasValue(R.styleable.TitleBar_subtitleTextColor)) {
            toolbar.setSubtitleTextColor(a.getColor(R.styleable.TitleBar_subtitleTextColor, Color.WHITE));
        }

        // Content insets
        if (a.hasValue(R.styleable.TitleBar_contentInsetLeft) || a.hasValue(R.styleable.TitleBar_contentInsetRight)) {
            // If only one side is given, the other becomes 0; e.g. contentInsetLeft alone sets
            // left to its pixel size and right to 0.
            toolbar.setContentInsetsAbsolute(
                    a.getDimensionPixelSize(R.styleable.TitleBar_contentInsetLeft, 0),
                    a.getDimensionPixelSize(R.styleable.TitleBar_contentInsetRight, 0)
            );
        }

        if (a.hasValue(R.styleable.TitleBar_contentInsetStart) || a.hasValue(R.styleable.TitleBar_contentInsetEnd)) {
            toolbar.setContentInsetsRelative(
                    a.getDimensionPixelSize(R.styleable.TitleBar_contentInsetStart, 0),
                    a.getDimensionPixelSize(R.styleable.TitleBar_contentInsetEnd, 0)
            );
        }

        if (a.hasValue(R.styleable.TitleBar_contentInsetStartWithNavigation)) {
            // These two use getDimensionPixelOffset, which truncates, while the absolute and
            // relative insets above use getDimensionPixelSize, which rounds.
            toolbar.setContentInsetStartWithNavigation(a.getDimensionPixelOffset(R.styleable.TitleBar_contentInsetStartWithNavigation, 0));
        }

        if (a.hasValue(R.styleable.TitleBar_contentInsetEndWithActions)) {
            toolbar.setContentInsetEndWithActions(a.getDimensionPixelOffset(R.styleable.TitleBar_contentInsetEndWithActions, 0));
        }

        // An empty or missing title leaves whatever the inflated layout set.
        if (title != null && !title.isEmpty()) {
            toolbar.setTitle(title);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            toolbar.setSubtitle(subtitle);
        }

        if (a.hasValue(R.styleable.TitleBar_contentLayout)) {
            // Inflated after the toolbar, so this content becomes a later child of the bar.
            inflate(context, a.getResourceId(R.styleable.TitleBar_contentLayout, 0), this);
        }

        // Skipped in the layout editor preview, where system bar sizes and theme lookups are not
        // applied.
        if (!isInEditMode()) {
            // 顶部留出状态栏高度
            if (fitStatusBar) {
                setPadding(getPaddingLeft(), StatusBarUtil.getStatusBarHeight(context), getPaddingRight(), getPaddingBottom());
            }

            if (fitNavigationBar) {
                // Reads getPaddingTop() after the status-bar step, so both paddings survive when
                // both flags are true.
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), StatusBarUtil.getNavigationBarHeight(context));
            }

            // 设置主题色
            setBackgroundColor(ThemeUtils.getPrimaryColor(context));
            // 设置阴影
            ViewCompat.setElevation(this, ThemeUtils.resolveFloat(context, android.R.attr.elevation, 4f));
        }
        // Must stay after the last read from a, since the TypedArray is released for reuse here.
        a.recycle();
    }

    /**
     * Maps stored integers to PorterDuff modes; any value not listed, such as the default 9,
     * yields SRC_ATOP.
     */
    private static PorterDuff.Mode parseTintMode(int value) {
        switch (value) {
            case 3: return PorterDuff.Mode.SRC_OVER;
            case 5: return PorterDuff.Mode.SRC_IN;
            case 12: return PorterDuff.Mode.ADD;
            case 13: return PorterDuff.Mode.MULTIPLY;
            case 14: return PorterDuff.Mode.SCREEN;
            default: return PorterDuff.Mode.SRC_ATOP;
        }
    }
}
