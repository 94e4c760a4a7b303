/*
 * Bridges an asynchronous font load to a collapsing title: when CancelableFontCallback delivers
 * the loaded Typeface, apply passes it unchanged to the stored CollapsingTextHelper as its
 * collapsed typeface.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.resources.CancelableFontCallback;

public final class CollapsedTypefaceCallback implements CancelableFontCallback.ApplyFont {
    public final CollapsingTextHelper helper;

    public CollapsedTypefaceCallback(CollapsingTextHelper collapsingTextHelper) {
        this.helper = collapsingTextHelper;
    }

    @Override // com.google.android.material.resources.CancelableFontCallback.ApplyFont
    public final void apply(Typeface typeface) {
        this.helper.setCollapsedTypeface(typeface);
    }
}
