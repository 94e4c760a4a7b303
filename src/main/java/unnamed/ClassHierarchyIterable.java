/*
 * Supplies Class iterators built by commons-lang3 helper classes, choosing how to build them by
 * kind. Kind 0 treats the source as a Class and wraps it in an AtomicReference; any other kind
 * treats the source as another ClassHierarchyIterable and pairs a fresh iterator from it with an
 * empty HashSet.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.ClassUtils;

public final class ClassHierarchyIterable implements Iterable<Class<?>> {
    public final int kind;
    public final Object source;

    public ClassHierarchyIterable(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.lang.Iterable
    public final Iterator<Class<?>> iterator() {
        // Each call creates new state, so separate iterators never share a position or a seen set.
        switch (this.kind) {
            case 0: {
                Class cls = (Class) this.source;
                // Reads the field so that ClassUtils is initialized first.
                Object classUtilsState = ClassUtils.a;
                AtomicReference atomicReference = new AtomicReference(cls);
                return new org.apache.commons.lang3.a_2(atomicReference);
            }
            default: {
                ClassHierarchyIterable iterable = (ClassHierarchyIterable) this.source;
                // Reads the field so that ClassUtils is initialized first.
                Object classUtilsState = ClassUtils.a;
                HashSet seen = new HashSet();
                Iterator iterator = iterable.iterator();
                return new org.apache.commons.lang3.b_2(iterator, seen);
            }
        }
    }
}
