/*
 * Ties a MenuProvider's registration to a lifecycle. The event that reaches minState adds the
 * provider. The event that leaves minState takes it out of menuHost.b and runs menuHost.a, and
 * ON_DESTROY removes it through removeMenuProvider.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * {@link LifecycleEventObserver} that adds and removes a {@link MenuProvider}
 * as the lifecycle moves past the given state.
 * */
public final class MenuProviderObserver implements LifecycleEventObserver {
    public final MenuHostHelper menuHost;
    public final Lifecycle.State minState;
    public final MenuProvider menuProvider;

    public MenuProviderObserver(MenuHostHelper menuHostHelper, Lifecycle.State minState, MenuProvider menuProvider) {
        this.menuHost = menuHostHelper;
        this.minState = minState;
        this.menuProvider = menuProvider;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.upTo(this.minState)) {
            this.menuHost.addMenuProvider(this.menuProvider);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            this.menuHost.removeMenuProvider(this.menuProvider);
        } else if (event == Lifecycle.Event.downFrom(this.minState)) {
            MenuHostHelper menuHostHelper = this.menuHost;
            menuHostHelper.b.remove(this.menuProvider);
            menuHostHelper.a.run();
        }
    }
}
