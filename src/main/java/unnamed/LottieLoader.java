/*
 * Callable that loads a Lottie composition synchronously, from an app asset when kind is 0 or over
 * the network for any other kind, so it can run on a background executor. The name is the asset
 * path or network address passed to the loader, and cacheKey, when non-null, identifies the result
 * in the composition cache.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.model.LottieCompositionCache;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class LottieLoader implements Callable<LottieResult<LottieComposition>> {
	public final String cacheKey;
	public final Context context;
	public final String name;
	public final int kind;

	/**
	 * kind is read only in call() to pick the source: 0 for assets, anything else for the network.
	 */
	public LottieLoader(Context context, String name, String cacheKey, int kind) {
		this.kind = kind;
		this.context = context;
		this.name = name;
		this.cacheKey = cacheKey;
	}

	@Override
	public final LottieResult<LottieComposition> call() {
		switch (kind) {
			case 0: {
				return LottieCompositionFactory.fromAssetSync(context, name, cacheKey);
			}
			default: {
				HashMap compositionMap = LottieCompositionFactory.a;
				LottieResult<LottieComposition> result = L.networkFetcher(context).fetchSync(context, name, cacheKey);
				// Only a successful fetch is cached; a null key or a result without a value leaves
				// the cache unchanged, and the result is returned either way.
				if (cacheKey != null && result.getValue() != null) {
					LottieCompositionCache.getInstance().put(cacheKey, result.getValue());
				}
				return result;
			}
		}

	}
}
