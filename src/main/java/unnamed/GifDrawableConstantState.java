/*
 * Drawable.ConstantState that holds a GifFrameProvider so the framework can create new GifDrawable
 * instances from it; both newDrawable variants ignore Resources and pass this state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class GifDrawableConstantState extends Drawable.ConstantState {

	public final GifFrameProvider state;

	public GifDrawableConstantState(GifFrameProvider state) {
		this.state = state;
	}

	@Override // android.graphics.drawable.Drawable.ConstantState
	public final int getChangingConfigurations() {
		// Zero reports no configuration changes that would require reloading.
		return 0;
	}

	@Override // android.graphics.drawable.Drawable.ConstantState
	public final Drawable newDrawable() {
		return new GifDrawable(this);
	}

	@Override // android.graphics.drawable.Drawable.ConstantState
	public final Drawable newDrawable(Resources res) {
		return new GifDrawable(this);
	}
}
