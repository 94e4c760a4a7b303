/*
 * Immutable record tying a resource class and a transcode class to the Glide ResourceTranscoder
 * that converts between them.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class TranscoderEntry {

    public final Class resourceClass;
    public final Class transcodeClass;
    public final ResourceTranscoder transcoder;

    public TranscoderEntry(Class resourceClass, Class transcodeClass, ResourceTranscoder transcoder) {
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.transcoder = transcoder;
    }

}
