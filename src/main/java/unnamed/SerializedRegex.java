/*
 * Serialized form of a Regex that holds only its pattern text and flags.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.text.Regex;
import kotlin.text.Regex$Serialized$Companion;

public final class SerializedRegex implements Serializable {
    private static final long serialVersionUID = 0;
    public final String pattern;
    public final int flags;

    static {
        new Regex$Serialized$Companion(null);
    }

    public SerializedRegex(String pattern, int flags) {
        pattern.getClass();
        this.pattern = pattern;
        this.flags = flags;
    }

    /**
     * On deserialization this holder is replaced by a Regex recompiled from the stored pattern and
     * flags, so readers never receive the holder itself.
     */
    private final Object readResolve() {
        return new Regex(Objects.requireNonNull(Pattern.compile(this.pattern, this.flags)));
    }
}
