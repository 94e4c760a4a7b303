package unnamed;

import com.valmera.evolvereader.booksource.opds.OpdsNavigationSection;

/**
 * A finished preview and the index of the section slot it fills.
 */
public final class NavigationPreviewResult {
    public final int index;
    public final OpdsNavigationSection section;

    public NavigationPreviewResult(int index, OpdsNavigationSection section) {
        this.index = index;
        this.section = section;
    }
}
