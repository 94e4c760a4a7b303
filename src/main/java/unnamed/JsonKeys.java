/*
 * Prebuilt Lottie reader options for the keys nm, p, s, r and hd. Each key is matched by its
 * index.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class JsonKeys {
    public static final JsonReader.Options OPTIONS = JsonReader.Options.of("nm", "p", "s", "r", "hd");
}
