/*
 * A deferred output stream that spools written bytes to a temporary file and then reads them back.
 * Creating it makes the file, marks it for deletion on JVM exit and opens the output.
 * openForReading closes that output before opening a new input stream on the file, so reading must
 * follow the last write.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class TempFileOutputStream extends DeferredOutputStream {

    /**
     * This initializer runs after super(null) returns and before the constructor body, so the path
     * exists when the body opens it.
     */
    public final Path tempFile = IoAndViewUtils.createTempPath(new FileAttribute[0]);

    @Override
    public final InputStream openForReading() throws IOException {
        out.close();
        return new ClosingInputStream(this, Files.newInputStream(this.tempFile), 2);
    }

    public TempFileOutputStream() {
        super(null);
        try {
            this.tempFile.toFile().deleteOnExit();
            this.out = Files.newOutputStream(this.tempFile);
        } catch (Throwable thrown) {
            // An IOException from opening the file escapes unchecked, even though the constructor
            // declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
