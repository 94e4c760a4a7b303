/*
 * One instance logs each of the seven activity lifecycle calls under the MainApplication tag, as
 * the callback's name and a colon followed by the activity's simple class name, for example
 * "onActivityResumed: " and then the class. Nothing else is done, so registering it changes no
 * activity behaviour.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Registered by MainApplication; it only logs each activity lifecycle step with the activity's
 * class name.
 */
public final class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Set by the constructor; every callback logs the same way whatever its value.
     */
    public final int kind;

    public AppActivityLifecycleCallbacks(int i) {
        this.kind = i;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getSimpleName drops the package, so classes of the same name in different packages log
        // alike.
        Log.d("MainApplication", "onActivityCreated: " + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Log.d("MainApplication", "onActivityStarted: " + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Log.d("MainApplication", "onActivityResumed: " + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Log.d("MainApplication", "onActivityPaused: " + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Log.d("MainApplication", "onActivityStopped: " + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // outState is not read or written here.
        Log.d("MainApplication", "onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Log.d("MainApplication", "onActivityDestroyed: " + activity.getClass().getSimpleName());
    }
}
