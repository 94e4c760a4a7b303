/*
 * Precomputes layout data for a table from a list of RecordSlot objects, a set of present indices
 * and a count. It builds one RecordEntry per slot, one offset per index with present indices
 * spaced 16 apart, and a RecordHeader built from the computed length.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

public final class SegmentTableBuilder {
    public final byte[] buffer;
    public final int count;
    public final RecordEntry[] entries;
    public final int[] offsets;
    public final RecordHeader table;

    public SegmentTableBuilder(List list, HashSet hashSet, int n) {
        this.buffer = new byte[64];
        this.count = n;
        this.buffer[0] = 64;
        this.entries = new RecordEntry[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            int storage = ((RecordSlot)list.get(i)).storage;
            this.entries[i] = new RecordEntry(i, storage);
        }
        this.offsets = new int[this.count];
        int offset = 0;
        n = 0;
        while (n < this.count) {
            // The index is boxed as a Short, so the set must hold Short values for any match;
            // absent indices get -1. With count 3 and {0, 2}, the offsets are [0, -1, 16].
            boolean contains = hashSet.contains((short) n);
            int[] offsets = this.offsets;
            if (contains) {
                offsets[n] = offset;
                offset += 16;
            } else {
                offsets[n] = -1;
            }
            n = (short)(n + 1);
        }
        // With 3 offsets and 2 entries: 3*4 + 84 = 96, then 2*16 + 96 = 128.
        n = this.offsets.length * 4 + 84;
        offset = this.entries.length * 16 + n;
        this.table = new RecordHeader((short)513, (short)84, offset);
    }
}
