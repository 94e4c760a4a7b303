/*
 * Serves two roles keyed on text. As a constraintlayout Interpolator it maps progress through the
 * easing curve named by text. As a commons-codec RPattern its mode selects the test: 0 requires
 * equality, 1 a prefix match, and any other mode a suffix match.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import org.apache.commons.codec.language.bm.Rule;

public final class NamedEasingMatcher implements Rule.RPattern, Interpolator {
    public final int mode;
    public final String text;

    public NamedEasingMatcher(String str, int i) {
        mode = i;
        text = str;
    }

    @Override
    public final float getInterpolation(float f) {
        return (float) Easing.getInterpolator(text).get(f);
    }

    @Override
    public final boolean isMatch(CharSequence charSequence) {
        int i;
        switch (mode) {
            case 1:
                Rule.RPattern rPattern = Rule.ALL_STRINGS_RMATCHER;
                if (text.length() > charSequence.length()) {
                    return false;
                }
                // Compares from the front; "ab" matches "abc" but not "xab".
                for (i = 0; i < text.length(); i++) {
                    if (charSequence.charAt(i) != text.charAt(i)) {
                        return false;
                    }
                }
                return true;
            case 0:
                Rule.RPattern rPattern2 = Rule.ALL_STRINGS_RMATCHER;
                // equals is called on the input, so only a String with the same characters
                // matches.
                return charSequence.equals(text);
            default:
                Rule.RPattern rPattern3 = Rule.ALL_STRINGS_RMATCHER;
                int length = text.length();
                int length2 = charSequence.length();
                if (length > length2) {
                    return false;
                }
                // Walks both strings back from their last characters; "ab" matches "xab" but not
                // "abx".
                int i2 = length2 - 1;
                for (int i3 = length - 1; i3 >= 0; i3--) {
                    if (charSequence.charAt(i2) != text.charAt(i3)) {
                        return false;
                    }
                    i2--;
                }
                return true;
        }
    }
}
