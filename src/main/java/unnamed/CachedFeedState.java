package unnamed;

import com.valmera.evolvereader.booksource.opds.OpdsNavigationItem;
import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;

import java.util.List;

/**
 * The last root feed loaded, with the settings it was loaded under (see
 * OpdsBookSourceViewModel.buildSettingsKey) and the time it was cached.
 */
public final class CachedFeedState {
    public final String settingsKey;
    public final List<OpdsNavigationItem> items;
    public final List<OpdsNavigationSection> sections;
    public final String title;
    public final long cachedAt;

    public CachedFeedState(String settingsKey, List<OpdsNavigationItem> items,
                           List<OpdsNavigationSection> sections, String title, long cachedAt) {
        this.settingsKey = settingsKey;
        this.items = items;
        this.sections = sections;
        this.title = title;
        this.cachedAt = cachedAt;
    }
}
