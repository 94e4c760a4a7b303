/*
 * Registry that maps each SevenZMethod to the coder object for it. Each entry is filled once in
 * the constructor.
 */
package unnamed;

import java.util.HashMap;

import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.tukaani.xz.ARMOptions;
import org.tukaani.xz.ARMThumbOptions;
import org.tukaani.xz.IA64Options;
import org.tukaani.xz.PowerPCOptions;
import org.tukaani.xz.SPARCOptions;
import org.tukaani.xz.X86Options;

/**
 * Extends HashMap, so lookups use the method constant as the key. An unregistered method yields
 * null.
 */
public final class CoderRegistry extends HashMap {
    private static final long serialVersionUID = 1664829131806520867L;

    public CoderRegistry() {
        // Each CodecMethod gets the option classes it accepts and an int selector. COPY accepts no
        // options, and DEFLATE, DEFLATE64 and BZIP2 each take a Number.
        put(SevenZMethod.COPY, new CodecMethod(new Class[0], 3));
        put(SevenZMethod.LZMA, new LzmaCoder());
        put(SevenZMethod.LZMA2, new Lzma2Coder());
        put(SevenZMethod.DEFLATE, new CodecMethod(new Class[]{Number.class}, 0));
        put(SevenZMethod.DEFLATE64, new CodecMethod(new Class[]{Number.class}, 4));
        put(SevenZMethod.BZIP2, new CodecMethod(new Class[]{Number.class}, 2));
        // The AES entry accepts an AesPasswordHolder as its option.
        put(SevenZMethod.AES256SHA256, new CodecMethod(new Class[]{AesPasswordHolder.class}, 1));
        // Each BCJ filter is paired with the matching xz filter options for its processor family.
        put(SevenZMethod.BCJ_X86_FILTER, new BcjFilterCoder(new X86Options()));
        put(SevenZMethod.BCJ_PPC_FILTER, new BcjFilterCoder(new PowerPCOptions()));
        put(SevenZMethod.BCJ_IA64_FILTER, new BcjFilterCoder(new IA64Options()));
        put(SevenZMethod.BCJ_ARM_FILTER, new BcjFilterCoder(new ARMOptions()));
        put(SevenZMethod.BCJ_ARM_THUMB_FILTER, new BcjFilterCoder(new ARMThumbOptions()));
        put(SevenZMethod.BCJ_SPARC_FILTER, new BcjFilterCoder(new SPARCOptions()));
        put(SevenZMethod.DELTA_FILTER, new DeltaCoder(new Class[]{Number.class}));
    }
}
