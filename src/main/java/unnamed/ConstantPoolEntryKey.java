/*
 * Value key bundling a class entry, flags, a super class entry and a name entry, for use in hashed
 * collections and in sorting. Equality and hashing use all four fields, while ordering and the
 * text form use only the class entry.
 */
package unnamed;

import java.util.Objects;

import org.apache.commons.compress.harmony.pack200.CPClass;
import org.apache.commons.compress.harmony.pack200.CPUTF8;

public final class ConstantPoolEntryKey implements Comparable {
    public final CPClass classEntry;
    public final int flags;
    public final CPClass superClassEntry;
    public final CPUTF8 nameEntry;

    public ConstantPoolEntryKey(final CPClass classEntry, final int flags, final CPClass superClassEntry,
                                final CPUTF8 nameEntry) {
        this.classEntry = classEntry;
        this.flags = flags;
        this.superClassEntry = superClassEntry;
        this.nameEntry = nameEntry;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ConstantPoolEntryKey)) {
            return false;
        }
        final ConstantPoolEntryKey other = (ConstantPoolEntryKey) obj;
        // classEntry must be non-null because equals is called on it directly; the super class and
        // name entries may be null and then match only another null.
        return classEntry.equals(other.classEntry) && flags == other.flags &&
                Objects.equals(superClassEntry, other.superClassEntry) &&
                Objects.equals(nameEntry, other.nameEntry);
    }

    @Override
    public int hashCode() {
        return Objects.hash(classEntry, flags, superClassEntry, nameEntry);
    }

    @Override
    public String toString() {
        return classEntry.toString();
    }

    @Override
    public int compareTo(final Object obj) {
        // Ordering follows the class entry alone, and the argument must be another key or a
        // ClassCastException is thrown.
        return classEntry.compareTo(((ConstantPoolEntryKey) obj).classEntry);
    }
}
