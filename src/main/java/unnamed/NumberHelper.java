package unnamed;

/**
 * Small arithmetic helpers shared by animations.
 */
public final class NumberHelper {

    /**
     * (a - b) * fraction + c; with b and c both the start value this moves from the start towards
     * a.
     */
    public static float interpolate(float a, float b, float fraction, float c) {
        return (a - b) * fraction + c;
    }
}
