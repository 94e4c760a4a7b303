/*
 * Binds a book cover into an ImageView through Glide, with a BookCoverFallbackView standing in for
 * it. The fallback always gets the title first. When there is nothing to load, any pending request
 * is cleared and only the fallback shows. Otherwise, when a fallback exists, the cover stays
 * invisible under it and both views go to CoverLoadListener. Local file paths skip Glide's disk
 * cache and are keyed by the file's modification time.
 */
package com.valmera.evolvereader.ui.components;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valmera.evolvereader.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import unnamed.CoverLoadListener;

public final class BookCoverBindingUtils {
    
    /**
     * 绑定封面地址与 fallback 方块书。
     */
    public static void bind(
        ImageView coverView,
        BookCoverFallbackView fallbackView,
        String coverUrl,
        String title,
        boolean hideCover
    ) {
        // The cast sends the string to the Object overload, so both entry points share one code
        // path.
        bind(coverView, fallbackView, (Object) coverUrl, title, hideCover);
    }
    
    /**
     * 加载封面图，失败时显示 fallback 书本样式。
     */
    public static void bind(
        ImageView coverView,
        BookCoverFallbackView fallbackView,
        Object coverSource,
        String title,
        boolean hideCover
    ) {
        if (fallbackView != null) {
            fallbackView.setTitle(title);
        }
        
        // Loading is skipped when covers are hidden, the source is null, or the source is an empty
        // string; any other non-null object is always loaded.
        boolean shouldLoad = !hideCover && coverSource != null
            && (!(coverSource instanceof String) || !TextUtils.isEmpty((String) coverSource));
        
        if (!shouldLoad) {
            // Clearing cancels an earlier request on this view, so a late result cannot replace
            // the fallback.
            Glide.with(coverView.getContext()).clear(coverView);
            coverView.setVisibility(View.INVISIBLE);
            if (fallbackView != null) {
                fallbackView.setVisibility(View.VISIBLE);
            }
            return;
        }
        
        // With a fallback, the cover starts hidden beneath it; without one, the cover is shown at
        // once so its placeholder is visible.
        if (fallbackView != null) {
            coverView.setVisibility(View.INVISIBLE);
            fallbackView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.VISIBLE);
        }
        
        // This stays 0 for remote or non-string sources, giving them a constant signature. For a
        // local file, an edit changes lastModified and therefore the cache key, so the new image
        // loads.
        long lastModified = 0;
        boolean isLocal = coverSource instanceof String && isLocalPath((String) coverSource);
        if (isLocal) {
            lastModified = new File((String) coverSource).lastModified();
        }
        
        RequestManager glidereq = Glide.with(coverView.getContext());
        RequestBuilder<Drawable> requestBuilder = glidereq
            .load(coverSource)
            .centerCrop()
            .placeholder(R.drawable.default_book_cover)
            .error(R.drawable.default_book_cover)
            .diskCacheStrategy(
                coverSource instanceof String && isLocalPath((String) coverSource)
                    ? DiskCacheStrategy.NONE
                    : DiskCacheStrategy.AUTOMATIC)
            .signature(new ObjectKey(lastModified))
            .listener(new CoverLoadListener(coverView, fallbackView));
        
        requestBuilder.into(coverView);
    }
    
    public static boolean isLocalPath(String source) {
        return !TextUtils.isEmpty(source)
            && !source.startsWith("http://")
            && !source.startsWith("https://");
    }
}
