/*
 * Turns a list of strings into one binary chunk held in memory. The constructor encodes every
 * string, records each one's byte offset, works out padding and section offsets, and builds the
 * chunk header. write then emits the header, counts, flags, offset tables, string bytes and
 * padding in that order. All size arithmetic finishes in the constructor because the header
 * carries totalSize and the offset fields. Strings are stored either as UTF-8 with two length
 * prefixes and one zero terminator, or as two-byte chars with a two-byte length prefix and a
 * two-byte zero terminator.
 */
package unnamed;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ArchiveWriter {
    public final int extraCount;
    public final int headerSize;
    public final boolean isUnicode;
    public final int padding;
    public final int totalSize;
    public final int dataStart;
    public final int additionStart;
    public final ApkSigningBlock chunkHeader;
    public final ArrayList idList = new ArrayList();
    public final ArrayList offsets = new ArrayList();
    public final ArrayList dataList = new ArrayList();
    public final ArrayList additionList = new ArrayList();

    /**
     * z selects UTF-8 encoding. i3 is the running byte offset of the next string, and i2 is the
     * running offset into the addition section.
     */
    public ArchiveWriter(boolean z, String... strArr) {
        int i;
        this.isUnicode = z;
        int i2 = 0;
        int i3 = 0;
        for (String str : strArr) {
            byte[] encoded;
            if (this.isUnicode) {
                byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
                // Each UTF-8 entry is the character-count prefix, the byte-count prefix, the bytes
                // and then one zero byte. The two loops below add up the four part lengths and
                // copy the parts into one array.
                byte[][] bArr = {AxisAdapter.encodeLength((short) str.length()), AxisAdapter.encodeLength((short) bytes.length), bytes, new byte[]{0}};
                int i4 = 0;
                for (int i5 = 0; i5 < 4; i5++) {
                    i4 += bArr[i5].length;
                }
                byte[] bArr2 = new byte[i4];
                int i6 = 0;
                for (int i7 = 0; i7 < 4; i7++) {
                    byte[] bArr3 = bArr[i7];
                    System.arraycopy(bArr3, 0, bArr2, i6, bArr3.length);
                    i6 += bArr3.length;
                }
                encoded = bArr2;
            } else {
                // Two bytes per char, plus four bytes for the prefix and terminator. For example,
                // "ab" gives 2 + 4 + 2 = 8 bytes, with the zero terminator at indexes 6 and 7.
                char[] charArray = str.toCharArray();
                int length = charArray.length * 2;
                byte[] bArr4 = new byte[length + 4];
                byte[] lengthBytes = AxisAdapter.shortToBytes((short) charArray.length);
                bArr4[0] = lengthBytes[0];
                bArr4[1] = lengthBytes[1];
                for (int i8 = 0; i8 < charArray.length; i8++) {
                    byte[] charBytes = AxisAdapter.charToBytes(charArray[i8]);
                    int i9 = i8 * 2;
                    bArr4[i9 + 2] = charBytes[0];
                    bArr4[i9 + 3] = charBytes[1];
                }
                int i10 = length + 2;
                bArr4[i10] = 0;
                bArr4[i10 + 1] = 0;
                encoded = bArr4;
            }
            List emptyList = Collections.emptyList();
            Pair pair = new Pair(encoded, emptyList);
            // The offset is recorded before i3 advances. So the first string sits at 0, and a
            // second string after an 8-byte first entry sits at 8.
            this.idList.add(Integer.valueOf(i3));
            i3 += ((byte[]) pair.first).length;
            this.dataList.add((byte[]) pair.first);
            this.additionList.add((List) pair.second);
        }
        // Every addition list is empty, so only the offset branch is ever taken.
        Iterator it = this.additionList.iterator();
        while (it.hasNext()) {
            List list = (List) it.next();
            Iterator it2 = list.iterator();
            if (!it2.hasNext()) {
                // Each empty list reserves 4 bytes for the -1 marker that write emits, so the
                // successive offsets are 0, 4, 8 and so on.
                this.offsets.add(Integer.valueOf(i2));
                i2 += (list.size() * 12) + 4;
            } else if (it2.next() == null) {
                this.idList.add(Integer.valueOf(i3));
                throw null;
            } else {
                throw new ClassCastException();
            }
        }
        // Pads the string bytes to a multiple of four. For example, 10 bytes give 10 % 4 = 2 and a
        // padding of 2, while 12 bytes need none.
        int i11 = i3 % 4;
        if (i11 == 0) {
            i = 0;
        } else {
            i = 4 - i11;
        }
        this.padding = i;
        int size = this.dataList.size();
        this.headerSize = size;
        // dataList gets one entry per input string, so with these inputs the difference is zero.
        // z2 is then false, the offset and addition lists are cleared, and additionStart stays 0.
        int size2 = this.dataList.size() - strArr.length;
        this.extraCount = size2;
        boolean z2 = size2 > 0;
        if (!z2) {
            this.offsets.clear();
            this.additionList.clear();
        }
        int size3 = this.offsets.size() * 4;
        // The fixed header is 28 bytes, plus four bytes per string offset. With two strings,
        // dataStart is 2 * 4 + 28 = 36, and with 10 string bytes totalSize is 36 + 10 + 2 = 48.
        int i12 = (size * 4) + 28;
        size3 = size3 + i12;
        this.dataStart = size3;
        int i13 = i3 + this.padding;
        this.additionStart = z2 ? size3 + i13 : 0;
        this.totalSize = size3 + i13 + (z2 ? i2 : 0);
        // The header is built last because it needs the final totalSize.
        this.chunkHeader = new ApkSigningBlock((short) 1, (short) 28, this.totalSize);
    }

    /**
     * The write order must match the constructor's arithmetic. dataStart points at the string
     * bytes only if exactly headerSize offset ints, then the offset list, come before them.
     */
    public final void write(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        int i;
        this.chunkHeader.write(byteArrayOutputStream);
        byteArrayOutputStream.write(AxisAdapter.intToBytes(this.headerSize));
        byteArrayOutputStream.write(AxisAdapter.intToBytes(this.extraCount));
        // The flags word is 256 in UTF-8 mode and 0 otherwise.
        if (this.isUnicode) {
            i = 256;
        } else {
            i = 0;
        }
        byteArrayOutputStream.write(AxisAdapter.intToBytes(i));
        byteArrayOutputStream.write(AxisAdapter.intToBytes(this.dataStart));
        byteArrayOutputStream.write(AxisAdapter.intToBytes(this.additionStart));
        Iterator it = this.idList.iterator();
        while (it.hasNext()) {
            byteArrayOutputStream.write(AxisAdapter.intToBytes(((Integer) it.next()).intValue()));
        }
        Iterator it2 = this.offsets.iterator();
        while (it2.hasNext()) {
            byteArrayOutputStream.write(AxisAdapter.intToBytes(((Integer) it2.next()).intValue()));
        }
        Iterator it3 = this.dataList.iterator();
        while (it3.hasNext()) {
            byteArrayOutputStream.write((byte[]) it3.next());
        }
        // The zero bytes fill the string section up to the four-byte boundary that totalSize
        // assumed.
        int i2 = this.padding;
        if (i2 > 0) {
            byteArrayOutputStream.write(new byte[i2]);
        }
        Iterator it4 = this.additionList.iterator();
        while (it4.hasNext()) {
            Iterator it5 = ((List) it4.next()).iterator();
            if (it5.hasNext()) {
                it5.next().getClass();
                throw new ClassCastException();
            }
            byteArrayOutputStream.write(AxisAdapter.intToBytes(-1));
        }
    }
}
