/*
 * Read-only list view over an array of enum constants, used as the entries collection of an enum.
 * Lookups use each constant's ordinal as its index, so contains, indexOf and lastIndexOf check a
 * single slot instead of scanning. Serialization goes through a proxy: writeReplace puts a proxy
 * object in place of the list, and readObject rejects any stream that holds this class directly.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesSerializationProxy;

public final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
    public final Enum[] entries;

    /**
     * The array is kept as given. The lookups assume that the constant with ordinal i sits at
     * index i.
     */
    public EnumEntriesList(Enum[] entries) {
        this.entries = entries;
    }

    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        // Always throws, so this class can come back from a stream only through the proxy written
        // by writeReplace.
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        Enum[] entries = this.entries;
        return new EnumEntriesSerializationProxy(entries);
    }

    @Override
    public boolean contains(Object element) {
        if (element instanceof Enum) {
            Enum entry = (Enum) element;
            // getOrNull gives null for an ordinal past the end of the array, and the identity
            // check then fails. A constant of another enum with the same ordinal also fails.
            // Example: with entries [A, B], an element with ordinal 5 gives null, so the result is
            // false.
            Enum value = (Enum) ArraysKt___ArraysKt.getOrNull(this.entries, entry.ordinal());
            return value == entry;
        }
        return false;
    }

    @Override
    public Object get(int index) {
        AbstractList.Companion companion = AbstractList.Companion;
        Enum[] entries = this.entries;
        // Throws IndexOutOfBoundsException for an index below zero or at or past the length.
        companion.checkElementIndex$kotlin_stdlib(index, entries.length);
        return entries[index];
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    @Override
    public int indexOf(Object element) {
        if (element instanceof Enum) {
            Enum entry = (Enum) element;
            int ordinal = entry.ordinal();
            if ((Enum) ArraysKt___ArraysKt.getOrNull(this.entries, ordinal) == entry) {
                return ordinal;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        if (element instanceof Enum) {
            Enum entry = (Enum) element;
            int ordinal = entry.ordinal();
            if ((Enum) ArraysKt___ArraysKt.getOrNull(this.entries, ordinal) == entry) {
                return ordinal;
            }
            return -1;
        }
        return -1;
    }
}
