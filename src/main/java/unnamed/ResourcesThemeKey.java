/*
 * Value key pairing a Resources instance with an optional theme, with equals and hashCode defined
 * over both.
 */
package unnamed;

import android.content.res.Resources;

import androidx.core.util.ObjectsCompat;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class comparison keeps equality symmetric even against subclasses.
        if (obj == null || ResourcesThemeKey.class != obj.getClass()) {
            return false;
        }
        ResourcesThemeKey resourcesThemeKey = (ResourcesThemeKey) obj;
        // resources must not be null, while a null theme equals only another null theme.
        return this.resources.equals(resourcesThemeKey.resources) && ObjectsCompat.equals(this.theme, resourcesThemeKey.theme);
    }

    @Override
    public final int hashCode() {
        // The hash combines both fields, so it agrees with equals.
        return ObjectsCompat.hash(this.resources, this.theme);
    }
}
