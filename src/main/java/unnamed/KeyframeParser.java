/*
 * Reads the "k" property of a Lottie JSON object into a list of keyframes, handing each value to
 * KeyframeValueParser with the caller's scale, value parser and dimensionality flag. Afterwards
 * linkKeyframeEnds chains neighbouring keyframes and may drop an incomplete last one.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;

public abstract class KeyframeParser {
    /**
     * With this single option, selectName returns 0 only for the key "k" and a non-zero value for
     * any other key.
     */
    public static final JsonReader.Options keyOptions = JsonReader.Options.of("k");

    public static ArrayList parseKeyframes(JsonReader jsonReader, LottieComposition lottieComposition, float scale, ValueParser valueParser, boolean multiDimensional) {
        // The reader's checked IOException is rethrown unchecked, so the signature declares no throws.
        try {
            JsonReader currentReader = jsonReader;
            ArrayList arrayList = new ArrayList();
            // A string here is an expression, which is not supported: a warning is recorded and an
            // empty list is returned, leaving the string token unread.
            if (jsonReader.peek() == JsonReader.Token.STRING) {
                lottieComposition.addWarning("Lottie doesn't support expressions.");
                return arrayList;
            }
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (currentReader.selectName(keyOptions) != 0) {
                    jsonReader.skipValue();
                } else if (jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                    jsonReader.beginArray();
                    // If the first element is a number, only one entry is read from inside the
                    // array; otherwise entries are read until the array ends.
                    if (jsonReader.peek() == JsonReader.Token.NUMBER) {
                        arrayList.add(KeyframeValueParser.b(jsonReader, lottieComposition, scale, valueParser, false, multiDimensional));
                    } else {
                        while (jsonReader.hasNext()) {
                            arrayList.add(KeyframeValueParser.b(jsonReader, lottieComposition, scale, valueParser, true, multiDimensional));
                        }
                    }
                    jsonReader.endArray();
                    currentReader = jsonReader;
                } else {
                    arrayList.add(KeyframeValueParser.b(jsonReader, lottieComposition, scale, valueParser, false, multiDimensional));
                    currentReader = jsonReader;
                }
            }
            jsonReader.endObject();
            linkKeyframeEnds(arrayList);
            return arrayList;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Expects at least one keyframe. Each keyframe's endFrame becomes the next one's startFrame,
     * and a missing endValue is copied from the next startValue, after which a PathKeyframe
     * rebuilds its path. For start frames 0, 10 and 20, the first two end at 10 and 20 and the
     * last keeps its own end. Finally the last keyframe is removed if it lacks a start or end
     * value and is not the only one.
     */
    public static <T> void linkKeyframeEnds(ArrayList<Keyframe<T>> arrayList) {
        int i = 0;
        while (true) {
            int index = i;
            int size = arrayList.size();
            i = index;
            if (index >= size - 1) {
                Keyframe lastKeyframe = arrayList.get(size - 1);
                if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && arrayList.size() > 1) {
                    arrayList.remove(lastKeyframe);
                    return;
                }
                return;
            }
            Keyframe current = arrayList.get(index);
            i = index + 1;
            Keyframe next = arrayList.get(i);
            current.endFrame = next.startFrame;
            if (current.endValue == null && next.startValue != null) {
                current.endValue = next.startValue;
                if (current instanceof PathKeyframe) {
                    ((PathKeyframe) current).createPath();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
