/*
 * Stand-in for the ELF reader library that com.baidu.library.ReadElf calls (not served). Only the
 * members ReadElf uses: one entry of an ELF dynamic section, its tag (a) and its value (b).
 */
package nl.lxtreme.binutils.elf;

public class b_2 {

    /** The entry's tag. */
    public final a_2 a;

    /** The entry's value (d_val / d_ptr). */
    public final long b;

    public b_2(a_2 tag, long value) {
        this.a = tag;
        this.b = value;
    }

    /** A dynamic-section tag; equal when the numbers are equal. */
    public static final class a_2 {

        /** DT_SONAME: the value is an offset into the dynamic string table. */
        public static final a_2 o = new a_2(14);

        public final long value;

        public a_2(long value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a_2 && ((a_2) other).value == value;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(value);
        }
    }
}
