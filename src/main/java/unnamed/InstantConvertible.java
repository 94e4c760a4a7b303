/*
 * Declares two conversions of an implementing value to a kotlin.time Instant.
 */
package unnamed;

import kotlin.time.Instant;

public interface InstantConvertible {
    Instant toInstant();

    Instant toInstantOrNull();
}
