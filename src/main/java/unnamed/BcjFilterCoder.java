/*
 * Codec for the 7z BCJ filter, backed by XZ for Java's FilterOptions: decode wraps the archive's
 * input stream in the filter's decoder, and encode wraps an output stream in its encoder.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.utils.FlushShieldFilterOutputStream;
import org.tukaani.xz.FilterOptions;
import org.tukaani.xz.FinishableWrapperOutputStream;

public final class BcjFilterCoder extends CodecBase {
    public final FilterOptions options;

    public BcjFilterCoder(FilterOptions filterOptions) {
        this.options = filterOptions;
    }

    @Override
    public final InputStream decode(String archiveName, InputStream inputStream, long size, CoderInfo coderInfo, byte[] password, int maxMemory) {
        try {
            return this.options.getInputStream(inputStream);
        }
        catch (AssertionError assertionError) {
            FailableAdapter.throwIOException(MiscUtils.concatThreeStrings("BCJ filter used in ", archiveName, " needs XZ for Java > 1.4 - see https://commons.apache.org/proper/commons-compress/limitations.html#7Z"), assertionError);
            return null;
        }
    }

    @Override
    public final OutputStream encode(OutputStream outputStream, Object object) {
        // FinishableWrapperOutputStream adapts the plain stream to the finishable type the filter
        // needs, and FlushShieldFilterOutputStream keeps flush calls from reaching the filter.
        return new FlushShieldFilterOutputStream(this.options.getOutputStream(new FinishableWrapperOutputStream(outputStream)));
    }
}
