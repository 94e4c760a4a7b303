/*
 * Runs one of two actions on a NavController, picked by kind. Kind 0 sets whether its back-press
 * callback is enabled and returns Unit; any other kind builds a new NavInflater.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;
import androidx.navigation.NavInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Actions on a {@link NavController}: updating its back-press callback or
 * creating a {@link NavInflater}.
 */
public final class NavControllerAction implements Function0 {
    public final int kind;
    public final NavController navController;

    public NavControllerAction(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        NavController navController = this.navController;
        switch (this.kind) {
            case 0: {
                NavController.Companion companion = NavController.Companion;
                OnBackPressedCallback callback = navController.g;
                boolean z = false;
                // The callback is enabled only when h is true and a() is above 1; for example, an
                // a() of 1 leaves it disabled even when h is set.
                if (navController.h) {
                    if (navController.a() > 1) {
                        z = true;
                    }
                }
                callback.setEnabled(z);
                return Unit.INSTANCE;
            }
            default:
                // A new inflater is built on each call from navController.a and the navigator
                // provider taken from b.
                return new NavInflater(navController.a, navController.b.get_navigatorProvider$navigation_runtime_release());
        }
    }
}
