/*
 * AtomicReference whose atomic slot starts as null, while a separate final field keeps the object
 * passed to the constructor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class TaggedReference extends AtomicReference<Object> {
    private static final long serialVersionUID = 6404226426336033100L;
    public final Object value;

    public TaggedReference(Object obj) {
        this.value = obj;
    }
}
