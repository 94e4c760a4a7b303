package unnamed;

import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderTagManager;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.ui.reader.menu.INightModeOnClickedListener;
import com.valmera.evolvereader.ui.reader.menu.IPageTurnWayOnClickedListener;
import com.valmera.evolvereader.ui.reader.menu.IThemeOnClickedListener;
import com.valmera.evolvereader.ui.reader.theme.ThemeManager;
import com.valmera.evolvereader.utils.ReaderMenuUtils;

/**
 * Applies and saves a choice from the reader menu. Kind 0 is the page-turn way, 1 the theme, 2
 * night mode. The page-turn way and the theme arrive through the same onChange.
 */
public final class ReaderMenuOptionListener implements IPageTurnWayOnClickedListener, IThemeOnClickedListener,
        INightModeOnClickedListener {
    public final ReaderActivity activity;
    public final ReaderView readerView;
    public final int kind;

    public ReaderMenuOptionListener(ReaderActivity activity, ReaderView readerView, int kind) {
        this.activity = activity;
        this.readerView = readerView;
        this.kind = kind;
    }

    @Override
    public final void onChange(int value) {
        ReaderActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                UserSettings.getInstance().setPageTurnWay(value);
                // Switching between paged and scroll modes builds a new BookView, which is bound
                // to the open reader again.
                this.readerView.setPageAnimation(value);
                if (activity.readerViewModel != null) {
                    activity.readerViewModel.reBindView();
                    activity.readerViewModel.reLayout(ReaderTagManager.TAG_RELAYOUT);
                    activity.scheduleTtsRefresh();
                }
                return;
            default:
                String themeName = ReaderMenuUtils.themeEnumToThemeName(value);
                UserSettings.getInstance().setTheme(themeName);
                ThemeManager.getInstance().setThemeByName(themeName);
                return;
        }
    }

    @Override
    public final void onClick(int mode) {
        ReaderActivity activity = this.activity;
        boolean isNightMode = mode == 1;
        UserSettings.getInstance().setNightMode(mode);
        ThemeManager.getInstance().setIsNightMode(isNightMode);
        this.readerView.setIsNightMode(isNightMode);
        if (activity.readerViewModel != null) {
            activity.readerViewModel.setIsNightMode(isNightMode);
        }
        // The menu is open while the switch is tapped, so the status bar stays shown.
        activity.applyStatusBar(true);
        ReaderActivity.applyNightModeToDialogs(activity, isNightMode);
    }
}
