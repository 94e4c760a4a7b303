/*
 * Tests an argument against a fixed string, with the kind chosen at construction deciding both the
 * argument's type and how it is compared. Kinds cover pair keys, item names, extra-field ids, file
 * names, IOCase names, locale countries and languages, method names, prefixes and wildcard
 * matching. Any other kind uses case-insensitive equality. An argument of the wrong type for the
 * kind throws ClassCastException.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import org.apache.commons.compress.compressors.gzip.ExtraField;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.Strings;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.tuple.Pair;

public final class StringMatchPredicate implements Predicate {
    public final String value;
    public final int kind;

    public StringMatchPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public boolean test(Object argument) {
        switch (this.kind) {
            case 0:
                Pair pair = (Pair) argument;
                // Cases 0 to 2 are identical: each is a case-sensitive, null-tolerant match on the
                // pair's key.
                return Strings.CS.equals(this.value, (String) pair.getKey());
            case 1:
                Pair pair2 = (Pair) argument;
                return Strings.CS.equals(this.value, (String) pair2.getKey());
            case 2:
                Pair pair3 = (Pair) argument;
                return Strings.CS.equals(this.value, (String) pair3.getKey());
            case 3:
                NamedItem item = (NamedItem) argument;
                // This compares content case-sensitively. A null name matches only a null value.
                return Strings.CS.equals(this.value, item.name);
            case 4:
                ExtraField.SubField header = (ExtraField.SubField) argument;
                // The id is the receiver of equals here, so a null value simply fails to match.
                return header.getId().equals(this.value);
            case 5:
                String fileName = (String) argument;
                // Exact, case-sensitive comparison in which the value is the receiver, so a null
                // value throws NullPointerException.
                return this.value.equals(fileName);
            case 6:
                IOCase ioCase = (IOCase) argument;
                IOCase sensitiveCase = IOCase.SENSITIVE;
                // Compares with the name that IOCase reports for itself, not with the enum
                // constant's name.
                return ioCase.getName().equals(this.value);
            case 7:
                Locale locale = (Locale) argument;
                ConcurrentHashMap concurrentHashMap = LocaleUtils.a;
                // Matches a locale whose country equals the value and which has no variant; the
                // language is not checked. Example: the value FR matches fr_FR and en_FR but not
                // fr_FR_POSIX.
                return this.value.equals(locale.getCountry()) && locale.getVariant().isEmpty();
            case 8:
                Locale locale2 = (Locale) argument;
                ConcurrentHashMap concurrentHashMap2 = LocaleUtils.a;
                // Matches only a language-plus-country locale with no variant. A locale with the
                // bare language is excluded because its country is empty. Example: the value en
                // matches en_US but not en.
                return this.value.equals(locale2.getLanguage()) && !locale2.getCountry().isEmpty()
                        && locale2.getVariant().isEmpty();
            case 9:
                Method method = (Method) argument;
                Comparator comparator = MethodUtils.a;
                // Cases 9 and 10 both accept any method whose name equals the value exactly, so
                // every overload with that name passes.
                return method.getName().equals(this.value);
            case 10:
                Method method2 = (Method) argument;
                Comparator comparator2 = MethodUtils.a;
                return method2.getName().equals(this.value);
            case 11:
                String text = (String) argument;
                // Case-sensitive prefix test on the argument.
                return text.startsWith(this.value);
            case 12:
                String userAgent = (String) argument;
                return FilenameUtils.wildcardMatch(this.value, userAgent);
            default:
                String locationName = (String) argument;
                // Any kind outside 0 to 12 compares ignoring case, and a null argument gives
                // false.
                return this.value.equalsIgnoreCase(locationName);
        }
    }
}
