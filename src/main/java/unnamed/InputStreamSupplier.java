/*
 * IOSupplier whose type picks what it supplies from a CharSequenceInputStream builder: 0 gives the
 * builder's char sequence, and any other value gives a new CharSequenceInputStream built from that
 * builder.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.Uncheck;
import org.apache.commons.io.input.CharSequenceInputStream;

public final class InputStreamSupplier implements IOSupplier {
    public final CharSequenceInputStream.Builder builder;

    public final int type;

    public InputStreamSupplier(final CharSequenceInputStream.Builder builder, final int type) {
        this.type = type;
        this.builder = builder;
    }

    @Override
    public final Object getUnchecked() {
        // Both branches behave the same: Uncheck.get invokes this supplier and rethrows an
        // IOException as an UncheckedIOException.
        switch (this.type) {
            default: {
                return Uncheck.get(this);
            }
            case 0: {
                return Uncheck.get(this);
            }
        }
    }

    @Override
    public final Object get_2() throws IOException {
        switch (this.type) {
            default: {
                int n = CharSequenceInputStream.Builder.l;
                // Each call builds a fresh stream, so the caller owns it and is responsible for
                // closing it.
                return new CharSequenceInputStream((CharSequenceInputStream.Builder)this.builder);
            }
            case 0: {
                int n = CharSequenceInputStream.f;
                return this.builder.getCharSequence();
            }
        }
    }

    @Override
    public final Supplier asSupplier_2() {
        // Both branches return the same adapter with type 1, regardless of this supplier's own
        // type.
        switch (this.type) {
            default: {
                return new BuilderSupplier(this, 1);
            }
            case 0: {
                return new BuilderSupplier(this, 1);
            }
        }
    }
}
