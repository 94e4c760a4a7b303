/*
 * Loads a Lottie composition synchronously from a raw resource whenever it is called, so it can be
 * handed to anything that runs a Callable.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.util.concurrent.Callable;

public final class LottieCompositionCallable implements Callable {
    public final LottieAnimationView view;
    public final int resId;

    public LottieCompositionCallable(LottieAnimationView view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public final Object call() {
        LottieAnimationView view = this.view;
        boolean cacheStrategyIsWeak = view.m;
        int resId = this.resId;
        // When the view's flag is set, the overload that caches by resource is used. Otherwise
        // null is passed as the cache key, so the result is not cached.
        if (cacheStrategyIsWeak) {
            return LottieCompositionFactory.fromRawResSync(view.getContext(), resId);
        }
        return LottieCompositionFactory.fromRawResSync(view.getContext(), resId, null);
    }
}
