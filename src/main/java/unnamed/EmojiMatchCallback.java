/*
 * Receives each emoji match in a text span, together with its rasterizer, and supplies a result.
 */
package unnamed;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

public interface EmojiMatchCallback {
    Object getResult();

    boolean onEmojiMatch(CharSequence text, int start, int end, TypefaceEmojiRasterizer rasterizer);
}
