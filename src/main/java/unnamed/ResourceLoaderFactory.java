/*
 * Builds Glide model loaders for resources, choosing the kind of loader from the variant given at
 * construction; the factory itself is passed to each direct resource loader it builds.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceUriLoader;

import java.io.InputStream;

public final class ResourceLoaderFactory implements ModelLoaderFactory {
    public final int variant;
    public final Context context;

    public ResourceLoaderFactory(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public final ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        // Variants 0 to 2 give a DirectResourceLoader. Variant 3 gives a ResourceUriLoader that
        // delegates to the Integer-to-AssetFileDescriptor loader obtained from the multi-model
        // factory, and any other value gives one that delegates to the Integer-to-InputStream
        // loader.
        switch (this.variant) {
            case 0:
                return new DirectResourceLoader(this.context, this);
            case 1:
                return new DirectResourceLoader(this.context, this);
            case 2:
                return new DirectResourceLoader(this.context, this);
            case 3:
                Context context = this.context;
                return new ResourceUriLoader(context, multiModelLoaderFactory.build(Integer.class, AssetFileDescriptor.class));
            default:
                Context context2 = this.context;
                return new ResourceUriLoader(context2, multiModelLoaderFactory.build(Integer.class, InputStream.class));
        }
    }

    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public final void teardown() {
        // No variant holds anything to release, so teardown returns at once in every case.
        switch (this.variant) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }
}
