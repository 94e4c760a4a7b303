/*
 * Groups many small Functions in one class, with mode choosing which one apply runs. Modes 0 to 2
 * return the toString of a StringBuilder, StringJoiner or Locale. Every other mode reads a
 * DynamicScheme and returns either one of its tonal palettes or a tone boxed as Double, often
 * chosen by isDark. Any mode outside 0 to 28, including negatives, returns the neutral variant
 * palette.
 */
package unnamed;

import com.google.android.material.color.utilities.ContrastCurve;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.Locale;
import java.util.StringJoiner;
import java.util.function.Function;

public final class SchemeColorTokenFunction implements Function {
    public final int mode;

    public SchemeColorTokenFunction(int i) {
        this.mode = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((StringBuilder) obj).toString();
            case 1:
                return ((StringJoiner) obj).toString();
            case 2:
                return ((Locale) obj).toString();
            case 3:
                return ((DynamicScheme) obj).secondaryPalette;
            case 4:
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                // Four outcomes: b true and dark gives 10, b true and light gives 100, b false and
                // dark gives 20, b false and light gives 100.
                return Double.valueOf(MaterialDynamicColors.b(dynamicScheme) ? dynamicScheme.isDark ? 10.0d : 100.0d : dynamicScheme.isDark ? 20.0d : 100.0d);
            case 5:
                return ((DynamicScheme) obj).secondaryPalette;
            case 6:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 80.0d : 40.0d);
            case 7:
                return ((DynamicScheme) obj).neutralPalette;
            case 8:
                DynamicScheme dynamicScheme2 = (DynamicScheme) obj;
                // Light schemes always get 100. Dark schemes read the curve at contrastLevel: 4 at
                // standard contrast 0, falling to 2 at 0.5 and 0 at 1.
                return Double.valueOf(dynamicScheme2.isDark ? new ContrastCurve(4.0d, 4.0d, 2.0d, 0.0d).get(dynamicScheme2.contrastLevel) : 100.0d);
            case 9:
                return ((DynamicScheme) obj).neutralVariantPalette;
            case 10:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 60.0d : 50.0d);
            case 11:
                return ((DynamicScheme) obj).primaryPalette;
            case 12:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 80.0d : 40.0d);
            case 13:
                return ((DynamicScheme) obj).secondaryPalette;
            case 14:
                DynamicScheme dynamicScheme3 = (DynamicScheme) obj;
                // The tone is a fixed 10 whatever the scheme; the cast only checks the argument
                // type.
                return Double.valueOf(10.0d);
            case 15:
                return ((DynamicScheme) obj).neutralPalette;
            case 16:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 20.0d : 95.0d);
            case 17:
                return ((DynamicScheme) obj).neutralPalette;
            case 18:
                return ((DynamicScheme) obj).tertiaryPalette;
            case 19:
                return ((DynamicScheme) obj).secondaryPalette;
            case 20:
                return ((DynamicScheme) obj).primaryPalette;
            case 21:
                // b true gives tone 100, otherwise 10.
                return Double.valueOf(MaterialDynamicColors.b((DynamicScheme) obj) ? 100.0d : 10.0d);
            case 22:
                // The tone is taken from the neutral palette's key color, so it tracks the source
                // color instead of a fixed value.
                return Double.valueOf(((DynamicScheme) obj).neutralPalette.getKeyColor().getTone());
            case 23:
                return ((DynamicScheme) obj).errorPalette;
            case 24:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 80.0d : 40.0d);
            case 25:
                return ((DynamicScheme) obj).neutralPalette;
            case 26:
                return Double.valueOf(((DynamicScheme) obj).isDark ? 10.0d : 90.0d);
            case 27:
                return ((DynamicScheme) obj).neutralPalette;
            case 28:
                DynamicScheme dynamicScheme4 = (DynamicScheme) obj;
                // Both curves are read at contrastLevel. Dark gives 12 at contrast 0, 16 at 0.5
                // and 20 at 1; light gives 94, 92 and 90.
                return Double.valueOf(dynamicScheme4.isDark ? new ContrastCurve(12.0d, 12.0d, 16.0d, 20.0d).get(dynamicScheme4.contrastLevel) : new ContrastCurve(94.0d, 94.0d, 92.0d, 90.0d).get(dynamicScheme4.contrastLevel));
            default:
                return ((DynamicScheme) obj).neutralVariantPalette;
        }
    }
}
