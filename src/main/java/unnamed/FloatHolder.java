/*
 * Mutable float box that exposes its public field through FloatValue.
 */
package unnamed;

public final class FloatHolder implements FloatValue {
    public float value;

    @Override
    public final float value() {
        return this.value;
    }
}
