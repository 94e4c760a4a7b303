/*
 * Lazily supplies a value from a list of types. Type 0 returns the list itself, and any other type
 * returns the classifier of the list's first element, read as a KType.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.internal.SerializerCache;

public final class ClassifierProvider implements Function0 {

    public final int type;
    public final List list;

    public ClassifierProvider(List list, int type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        List types = list;

        SerializerCache cache;
        switch (type) {
            case 0 -> {
                return types;
            }
            // Case 1 and every other non-zero type behave the same way: both return the classifier
            // of element 0. The list must therefore hold at least one KType, or get(0) throws.
            case 1 -> {
                cache = SerializersCacheKt.a;
                return ((KType) types.get(0)).getClassifier();
            }
            default -> {
                cache = SerializersCacheKt.a;
                return ((KType) types.get(0)).getClassifier();
            }
        }
    }
}
