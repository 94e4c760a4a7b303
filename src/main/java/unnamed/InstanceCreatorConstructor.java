/*
 * Gson ObjectConstructor that creates objects by calling the stored InstanceCreator with the
 * stored Type.
 */
package unnamed;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class InstanceCreatorConstructor implements ObjectConstructor {
    public final int kind;

    public final InstanceCreator creator;

    public final Type type;

    public InstanceCreatorConstructor(InstanceCreator creator, Type type, int kind) {
        this.kind = kind;
        this.creator = creator;
        this.type = type;
    }

    @Override
    public final Object construct() {
        // Both branches make the same call, so kind has no effect on what is built.
        switch (this.kind) {
            case 0:
                return this.creator.createInstance(this.type);
            default:
                return this.creator.createInstance(this.type);
        }
    }
}
