/*
 * Keeps a ConstraintLayout's background in step with ThemeManager's current theme. Each instance
 * registers as a theme listener when built and again on attach, unregisters on detach, and
 * repaints on attach and on every theme change. Background setters from outside are redirected to
 * the theme whenever one exists.
 */
package com.valmera.evolvereader.ui.reader.theme.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.valmera.evolvereader.ui.reader.theme.BaseTheme;
import com.valmera.evolvereader.ui.reader.theme.IThemeChangeListener;
import com.valmera.evolvereader.ui.reader.theme.ThemeManager;

/**
 * 换肤框架布局
 */
public class PageConstraintLayout extends ConstraintLayout implements IThemeChangeListener {

    /**
     * True only while applyTheme runs, so the overridden setters pass the layout's own writes to
     * the framework instead of re-entering applyTheme.
     */
    public boolean applyingTheme = false;

    public PageConstraintLayout(@NonNull Context context) {
        super(context);

        ThemeManager.getInstance().registerThemeChangeListener(this);
    }

    public PageConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        ThemeManager.getInstance().registerThemeChangeListener(this);
    }

    public PageConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ThemeManager.getInstance().registerThemeChangeListener(this);
    }

    public PageConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        ThemeManager.getInstance().registerThemeChangeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Removing before adding clears the registration made in the constructor or a previous
        // attach, so the view is registered afresh rather than on top of it.
        ThemeManager.getInstance().unRegisterThemeChangeListener(this);
        ThemeManager.getInstance().registerThemeChangeListener(this);
        // Repaints on attach because theme changes made while detached were not delivered after
        // onDetachedFromWindow unregistered this view.
        applyTheme(ThemeManager.getInstance().getCurrentTheme());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ThemeManager.getInstance().unRegisterThemeChangeListener(this);
    }


    /**
     * The argument is used only during applyTheme or when there is no current theme; otherwise it
     * is dropped and the theme background is applied again.
     */
    @Override
    public void setBackground(Drawable background) {
        //给布局动态设置Drawable
        if (applyingTheme) {
            super.setBackground(background);
            return;
        }

        BaseTheme currentTheme = ThemeManager.getInstance().getCurrentTheme();
        if (currentTheme == null) {
            super.setBackground(background);
            return;
        }

        applyTheme(currentTheme);
    }

    /**
     * Follows the same pass-through rule as setBackground.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (applyingTheme) {
            super.setBackgroundColor(color);
            return;
        }

        BaseTheme currentTheme = ThemeManager.getInstance().getCurrentTheme();
        if (currentTheme == null) {
            super.setBackgroundColor(color);
            return;
        }

        applyTheme(currentTheme);
    }


    /**
     * 应用主题
     *
     * @param theme
     */
    public final void applyTheme(BaseTheme theme) {
        // A null theme leaves the current background untouched.
        if (theme == null) {
            return;
        }
        applyingTheme = true;
        try {
            //获取主题Theme 的背景drawable
            Drawable themeBackgroundDrawable = theme.getReaderBackgroundDrawable(getContext());

            // A theme drawable wins; otherwise getReaderBackgroudColor gives a color resource id
            // resolved against this view's context.
            if (themeBackgroundDrawable != null) {
                super.setBackground(themeBackgroundDrawable);
            } else {
                super.setBackgroundColor(ContextCompat.getColor(getContext(), theme.getReaderBackgroudColor()));
            }
        } finally {
            // Reset in finally so an exception from the theme cannot leave the setters passing
            // every later background through.
            applyingTheme = false;
        }
    }


    @Override
    public void onThemeChanged(BaseTheme oldTheme, BaseTheme newTheme) {

        applyTheme(newTheme);
    }
}
