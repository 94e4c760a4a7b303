/*
 * Bundles a ColorStateList, a Configuration and a theme hash as one key. The theme is kept only as
 * its hash, so the key holds no reference to the theme object.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ThemeCacheKey {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    public final int themeHash;

    public ThemeCacheKey(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        // A null theme is stored as 0, the same value as any theme whose hashCode is 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
