/*
 * Stand-in for the ELF reader library that com.baidu.library.ReadElf calls (not served). Only the
 * members ReadElf uses: open a file (32- or 64-bit, either byte order), its dynamic entries (d),
 * the dynamic string table (a()), reading a string from it (a(byte[], int)) and close().
 */
package nl.lxtreme.binutils.elf;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Everything is parsed in the constructor. The ident bytes choose the word size and byte order,
 * and the section headers are scanned for the first dynamic section. Its entries are kept up to
 * the first tag 0, and the string table named by that section's link is loaded. After that nothing
 * reads the file until close().
 */
public class c_2 implements Closeable {

    private static final int SHT_DYNAMIC = 6;

    private final RandomAccessFile file;

    /** The entries of the dynamic section, empty when the file has none. */
    public final b_2[] d;

    private final byte[] dynamicStrings;

    public c_2(File elf) throws IOException {
        file = new RandomAccessFile(elf, "r");
        byte[] ident = read(0, 16);
        if (ident[0] != 0x7f || ident[1] != 'E' || ident[2] != 'L' || ident[3] != 'F') {
            file.close();
            throw new IOException("not an ELF file: " + elf);
        }
        boolean is64 = ident[4] == 2;
        ByteOrder order = ident[5] == 2 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        ByteBuffer header = ByteBuffer.wrap(read(0, is64 ? 64 : 52)).order(order);
        long shoff = is64 ? header.getLong(0x28) : header.getInt(0x20) & 0xffffffffL;
        int shentsize = header.getShort(is64 ? 0x3a : 0x2e) & 0xffff;
        int shnum = header.getShort(is64 ? 0x3c : 0x30) & 0xffff;

        long[][] sections = new long[shnum][];
        int dynamicIndex = -1;
        for (int i = 0; i < shnum; i++) {
            ByteBuffer sh = ByteBuffer.wrap(read(shoff + (long) i * shentsize, shentsize)).order(order);
            long type = sh.getInt(4) & 0xffffffffL;
            long offset = is64 ? sh.getLong(0x18) : sh.getInt(0x10) & 0xffffffffL;
            long size = is64 ? sh.getLong(0x20) : sh.getInt(0x14) & 0xffffffffL;
            long link = sh.getInt(is64 ? 0x28 : 0x18) & 0xffffffffL;
            sections[i] = new long[] {type, offset, size, link};
            if (type == SHT_DYNAMIC && dynamicIndex < 0) {
                dynamicIndex = i;
            }
        }

        if (dynamicIndex < 0) {
            d = new b_2[0];
            dynamicStrings = new byte[0];
            return;
        }
        long[] dynamic = sections[dynamicIndex];
        int entrySize = is64 ? 16 : 8;
        ByteBuffer entries = ByteBuffer.wrap(read(dynamic[1], (int) dynamic[2])).order(order);
        int count = (int) (dynamic[2] / entrySize);
        b_2[] parsed = new b_2[count];
        int n = 0;
        for (int i = 0; i < count; i++) {
            long tag = is64 ? entries.getLong(i * entrySize) : entries.getInt(i * entrySize);
            long value = is64 ? entries.getLong(i * entrySize + 8) : entries.getInt(i * entrySize + 4) & 0xffffffffL;
            if (tag == 0) {
                break;
            }
            parsed[n++] = new b_2(new b_2.a_2(tag), value);
        }
        d = java.util.Arrays.copyOf(parsed, n);
        long[] strtab = sections[(int) dynamic[3]];
        dynamicStrings = read(strtab[1], (int) strtab[2]);
    }

    /** The dynamic string table. */
    public byte[] a() {
        return dynamicStrings;
    }

    /** The NUL-terminated string at offset in table. */
    public static String a(byte[] table, int offset) {
        int end = offset;
        while (end < table.length && table[end] != 0) {
            end++;
        }
        return new String(table, offset, end - offset, StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }

    private byte[] read(long offset, int length) throws IOException {
        byte[] buffer = new byte[length];
        file.seek(offset);
        file.readFully(buffer);
        return buffer;
    }
}
