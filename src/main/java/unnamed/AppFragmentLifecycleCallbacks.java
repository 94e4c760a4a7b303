/*
 * Logs six fragment lifecycle calls under the MainActivity tag, each as the callback's name and
 * the fragment's simple class name. The other FragmentLifecycleCallbacks methods keep their
 * library defaults, which do nothing, so attach, view creation and detach go unlogged.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Registered by MainActivity, recursively; it only logs each fragment lifecycle step with the
 * fragment's class name.
 */
public final class AppFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public final void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        // savedInstanceState is ignored; it is non-null only when the fragment is re-created.
        Log.d("MainActivity", "onFragmentCreated: " + f.getClass().getSimpleName());
    }

    @Override
    public final void onFragmentStarted(FragmentManager fm, Fragment f) {
        Log.d("MainActivity", "onFragmentStarted: " + f.getClass().getSimpleName());
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment f) {
        Log.d("MainActivity", "onFragmentResumed: " + f.getClass().getSimpleName());
    }

    @Override
    public final void onFragmentPaused(FragmentManager fm, Fragment f) {
        Log.d("MainActivity", "onFragmentPaused: " + f.getClass().getSimpleName());
    }

    @Override
    public final void onFragmentStopped(FragmentManager fm, Fragment f) {
        Log.d("MainActivity", "onFragmentStopped: " + f.getClass().getSimpleName());
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // The last step this logs for a fragment.
        Log.d("MainActivity", "onFragmentDestroyed: " + f.getClass().getSimpleName());
    }
}
