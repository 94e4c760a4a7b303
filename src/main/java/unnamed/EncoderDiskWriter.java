/*
 * Adapts a Glide Encoder to the DiskCache.Writer callback, so the disk cache can write one model
 * to a file. The constructor captures the encoder, model and options, and write hands them to
 * encode unchanged.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public final class EncoderDiskWriter implements DiskCache.Writer {
    public final Encoder encoder;
    public final Object model;
    public final Options options;

    public EncoderDiskWriter(Encoder encoder, Object obj, Options options) {
        this.encoder = encoder;
        this.model = obj;
        this.options = options;
    }

    @Override // com.bumptech.glide.load.engine.cache.DiskCache.Writer
    public final boolean write(File file) {
        // The encoder's success flag is returned as is, so a false from encode reaches the cache
        // as a failed write.
        return this.encoder.encode(this.model, file, this.options);
    }
}
