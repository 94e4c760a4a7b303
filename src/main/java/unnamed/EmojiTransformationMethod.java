/*
 * Wraps another TransformationMethod, so text shown in a view passes first through that method and
 * then through EmojiCompat, which replaces emoji with spans it can draw. Focus changes are
 * forwarded to the wrapped method unchanged, or dropped when there is none.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public EmojiTransformationMethod(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // In the layout editor preview the source is returned as it is, bypassing both the
        // delegate and EmojiCompat.
        if (view.isInEditMode()) {
            return source;
        }
        TransformationMethod delegate = this.delegate;
        if (delegate != null) {
            source = delegate.getTransformation(source, view);
        }
        // Load state 1 is EmojiCompat's succeeded state. While loading is still running or after
        // it has failed, and for null text, the delegate's output is returned untouched.
        return source != null && EmojiCompat.get().getLoadState() == 1 ?
                EmojiCompat.get().process(source) :
                source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
            Rect previouslyFocusedRect) {
        TransformationMethod delegate = this.delegate;
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
