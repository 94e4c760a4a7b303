/*
 * A Function whose kind picks one of three lookups driven by the stored string. Kinds 0 and 1
 * filter the available-locale list with a StringMatchPredicate in mode 8 or mode 7 and return an
 * unmodifiable list. Every other kind searches a ThreadGroup for matching threads and returns them
 * as a stream.
 */
package unnamed;

import java.util.Collections;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.ThreadUtils;

public final class PrefixedLookupFunction implements Function {
    public final int kind;
    public final String prefix;

    public PrefixedLookupFunction(String str, int i) {
        this.kind = i;
        this.prefix = str;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a String but is otherwise unused, so the result depends
                // only on the stored prefix.
                String value = (String) obj;
                StringMatchPredicate stringMatchPredicate = new StringMatchPredicate(this.prefix, 8);
                return Collections.unmodifiableList(LocaleUtils.availableLocaleList().stream().filter(stringMatchPredicate).collect(Collectors.toList()));
            case 1:
                String value2 = (String) obj;
                StringMatchPredicate stringMatchPredicate2 = new StringMatchPredicate(this.prefix, 7);
                return Collections.unmodifiableList(LocaleUtils.availableLocaleList().stream().filter(stringMatchPredicate2).collect(Collectors.toList()));
            default:
                // Here the argument must be a ThreadGroup. Passing false keeps the search to
                // threads directly in that group, without descending into subgroups.
                return ThreadUtils.findThreads((ThreadGroup) obj, false, new ThreadMatchPredicate(new MappingFunction(23), this.prefix)).stream();
        }
    }
}
