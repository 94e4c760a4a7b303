/*
 * Lists four font JSON keys for JsonReader.selectName, which returns their index 0–3.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class FontFieldOptions {
    public static final JsonReader.Options FONT_OPTIONS = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");
}
