package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.valmera.evolvereader.ui.components.BookCoverFallbackView;

/**
 * Ends a cover load: a loaded cover is shown and the fallback book hidden; a failed load keeps the
 * fallback in place of the cover. Glide still sets the image either way.
 */
public final class CoverLoadListener implements RequestListener<Drawable> {
    public final ImageView coverView;
    public final BookCoverFallbackView fallbackView;

    public CoverLoadListener(ImageView coverView, BookCoverFallbackView fallbackView) {
        this.coverView = coverView;
        this.fallbackView = fallbackView;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<Drawable> target,
                                      boolean isFirstResource) {
        if (fallbackView != null) {
            coverView.setVisibility(View.INVISIBLE);
            fallbackView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
        coverView.setVisibility(View.VISIBLE);
        if (fallbackView != null) {
            fallbackView.setVisibility(View.GONE);
        }
        return false;
    }
}
