/*
 * Mutable scale and offset, plus a StateHolder that each instance creates and owns.
 */
package unnamed;

public final class ViewTransform {

    public float scale = -4.2f;
    public float offset;
    public final StateHolder state = new StateHolder();
}
