/*
 * Immutable pairing of an int tag with any value, both set once in the constructor.
 */
package unnamed;

public final class TaggedValue {
    public final Object value;
    public final int tag;

    public TaggedValue(int tag, Object value) {
        this.value = value;
        this.tag = tag;
    }
}
