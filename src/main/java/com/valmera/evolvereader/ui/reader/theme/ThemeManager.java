/*
 * Process-wide registry of reader themes keyed by getName(). It tracks the current theme by name
 * and tells registered listeners when the theme or night mode changes. Themes must be added with
 * addTheme before they can be selected, because setTheme and setThemeByName ignore unregistered
 * names. Listeners are called in registration order on the calling thread.
 */
package com.valmera.evolvereader.ui.reader.theme;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 阅读主题管理器
 */
public class ThemeManager {
    public static ThemeManager instance;

    /**
     * Raw types: the values are BaseTheme and IThemeChangeListener and are cast where they are
     * read.
     */
    public HashMap themes;
    public ArrayList listeners;
    public String currentThemeName;

    public ThemeManager() {
        currentThemeName = "";
        themes = new HashMap();
        listeners = new ArrayList();
    }

    /**
     * 获取主题管理器单例
     */
    public synchronized static ThemeManager getInstance() {
        // Created lazily under the class lock.
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * 添加主题
     *
     * @param theme 主题
     */
    public void addTheme(BaseTheme theme) {
        if (theme == null) {
            return;
        }
        // A theme whose name is already present replaces the earlier one.
        themes.put(theme.getName(), theme);
    }

    /**
     * 获取所有主题
     */
    public Collection<BaseTheme> getAllTheme() {
        // A live view of the map, so themes added later appear in it.
        return themes.values();
    }

    /**
     * 获取当前主题
     */
    public BaseTheme getCurrentTheme() {
        // Null until a registered theme has been selected.
        return themes.containsKey(currentThemeName) ? (BaseTheme) themes.get(currentThemeName)
                : null;
    }

    /**
     * 注册主题切换监听器
     */
    public void registerThemeChangeListener(IThemeChangeListener listener) {
        if (listener == null) {
            return;
        }
        // There is no duplicate check, so a listener added twice is called twice per change.
        listeners.add(listener);
    }

    public void release() {
        // Only drops the static reference. The next getInstance builds an empty manager with no
        // themes or listeners, while holders of the old instance keep using it.
        instance = null;
    }

    /**
     * 设置当前主题
     *
     * @param theme 主题
     */
    public void setTheme(BaseTheme theme) {
        HashMap oldThemesMap = themes;
        if (theme != null) {
            // oldTheme is read before currentThemeName changes and is null if no theme was
            // current.
            BaseTheme oldTheme = oldThemesMap.containsKey(currentThemeName) ? (BaseTheme) oldThemesMap
                    .get(currentThemeName) : null;
            // Listeners receive the registered instance for that name, which is not necessarily
            // the argument. They are called even when the theme is already current, and the
            // listener count is read once before the loop.
            if (oldThemesMap.containsKey(theme.getName())) {
                BaseTheme themeInternal = (BaseTheme) oldThemesMap.get(theme.getName());
                currentThemeName = theme.getName();
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((IThemeChangeListener) listeners.get(i)).onThemeChanged(oldTheme, themeInternal);
                }
            }
        }
    }

    /**
     * 设置当前主题
     *
     * @param themeName 主题名称
     */
    public void setThemeByName(String themeName) {
        HashMap oldThemesMap = themes;
        // Null or empty names are ignored, as are unregistered ones.
        if (!TextUtils.isEmpty(themeName)) {
            BaseTheme oldTheme = oldThemesMap.containsKey(currentThemeName) ? (BaseTheme) oldThemesMap
                    .get(currentThemeName) : null;
            if (oldThemesMap.containsKey(themeName)) {
                BaseTheme themeInternal = (BaseTheme) oldThemesMap.get(themeName);
                currentThemeName = themeName;
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((IThemeChangeListener) listeners.get(i)).onThemeChanged(oldTheme, themeInternal);
                }
            }
        }
    }

    /**
     * 取消注册主题切换监听器
     */
    public void unRegisterThemeChangeListener(IThemeChangeListener listener) {
        if (listener != null) {
            Iterator itr = listeners.iterator();
            while (itr.hasNext()) {
                // Compares by identity and removes every occurrence of the listener.
                if (itr.next() == listener) {
                    itr.remove();
                }
            }
        }
    }

    /**
     * 设置是否为夜间模式
     */
    public void setIsNightMode(boolean isNightMode) {
        // Every registered theme gets the flag, not just the current one, so switching theme later
        // keeps the mode.
        BaseTheme currentTheme = getCurrentTheme();
        Iterator<Map.Entry<String, BaseTheme>> it = themes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BaseTheme> entry = it.next();
            BaseTheme theme = entry.getValue();
            theme.setIsNightMode(isNightMode);
        }
        int size = listeners.size();
        // Listeners get null as oldTheme, together with the current theme, which may itself be
        // null.
        for (int i = 0; i < size; i++) {
            ((IThemeChangeListener) listeners.get(i)).onThemeChanged(null, currentTheme);
        }
    }
}
