/*
 * Reads the default locale on every isDefaultRtl call and returns true when its layout direction
 * is 1, right-to-left; RTL is a shared instance of kind 3.
 */
package unnamed;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public final class RtlDirection extends LayoutDirectionBase {

    public static final RtlDirection RTL = new RtlDirection(3, null);

    public RtlDirection(int kind, Object data) {
        super(kind, data);
    }

    @Override
    public final boolean isDefaultRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }
}
