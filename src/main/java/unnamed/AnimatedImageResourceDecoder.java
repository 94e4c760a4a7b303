/*
 * Adapts an AnimatedImageDecoder to Glide's ResourceDecoder contract for two input forms chosen by
 * mode: mode 0 takes a ByteBuffer, and any other mode takes an InputStream that is first read
 * completely into a ByteBuffer. handles() reads only the image header, using the header parsers
 * held by the wrapped decoder. It accepts animated WebP on any SDK and animated AVIF only from API
 * 31. decode() wraps the buffer in an ImageDecoder.Source and passes it on with the requested
 * width, height and options.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.drawable.AnimatedImageDecoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedImageResourceDecoder implements ResourceDecoder {
    public final AnimatedImageDecoder decoder;
    /**
     * 0 selects the ByteBuffer path in both methods; every other value selects the InputStream
     * path.
     */
    public final int mode;
    
    public AnimatedImageResourceDecoder(AnimatedImageDecoder decoder, int n) {
        this.mode = n;
        this.decoder = decoder;
    }
    
    @Override
    public final Resource decode(Object o, int n, int n2, Options options) throws IOException {
        switch (this.mode) {
            default: {
                final InputStream stream = (InputStream) o;
                // ImageDecoder.createSource is given a ByteBuffer here, so the whole stream is
                // buffered in memory before decoding, however large the animation is.
                final ByteBuffer fromStream = ByteBufferUtil.fromStream(stream);
                final ImageDecoder.Source source = ImageDecoder.createSource(fromStream);
                return AnimatedImageDecoder.a(source, n, n2, options);
            }
            case 0: {
                final ByteBuffer byteBuffer = (ByteBuffer) o;
                final ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
                return AnimatedImageDecoder.a(source, n, n2, options);
            }
        }
    }
    
    @Override
    public final boolean handles(Object o, Options options) throws IOException {
        final int mode = this.mode;
        final AnimatedImageDecoder decoder = this.decoder;
        switch (mode) {
            default: {
                final InputStream stream = (InputStream) o;
                final ArrayPool arrayPool = decoder.b;
                final List<ImageHeaderParser> parsers = decoder.a;
                // The stream form of getType also takes the array pool held by the decoder, while
                // the ByteBuffer form below needs none.
                final ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(parsers, stream, arrayPool);
                // On devices below API 31 an animated AVIF header yields false, so this decoder
                // declines it there.
                if (type == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF)) {
                    o = true;
                }
                else {
                    o = false;
                }
                return (boolean)o;
            }
            case 0:
                final ByteBuffer byteBuffer = (ByteBuffer) o;
                final ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(decoder.a, byteBuffer);
                if (type == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF)) {
                    o = true;
                }
                else {
                    o = false;
                }
                return (boolean)o;
        }
    }
}
