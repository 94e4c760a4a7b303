/*
 * Binds one result callback in an ActivityResultRegistry to a lifecycle. On ON_START it installs
 * the callback and contract pair under its key, then delivers any result stored for that key while
 * no callback was installed. On ON_STOP it removes only that callback, and on ON_DESTROY it
 * unregisters the key. The registry's callback map, parsed-result map and pending bundle are
 * shared state, changed directly here.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.os.BundleCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityResultLauncherObserver implements LifecycleEventObserver {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;
    public final String key;
    public final ActivityResultRegistry registry;

    public ActivityResultLauncherObserver(ActivityResultRegistry activityResultRegistry, String str, ActivityResultCallback activityResultCallback, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = str;
        this.callback = activityResultCallback;
        this.contract = activityResultContract;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Map map;
        Bundle bundle;
        ActivityResultRegistry activityResultRegistry = this.registry;
        map = activityResultRegistry.keyToCallback;
        String str = this.key;
        if (Lifecycle.Event.ON_START == event) {
            LinkedHashMap linkedHashMap = activityResultRegistry.parsedPendingResults;
            bundle = activityResultRegistry.pendingResults;
            // The pair is registered before any stored result is drained.
            map.put(str, new CallbackAndContract(this.contract, this.callback));
            // Results here have already been parsed. Each is removed before delivery, so a later
            // ON_START cannot deliver it a second time.
            if (linkedHashMap.containsKey(str)) {
                Object obj = linkedHashMap.get(str);
                linkedHashMap.remove(str);
                this.callback.onActivityResult(obj);
            }
            // Raw results in the bundle still need this contract's parseResult. If both stores
            // hold a result for the key, the callback is invoked twice.
            ActivityResult activityResult = BundleCompat.getParcelable(bundle, str, ActivityResult.class);
            if (activityResult != null) {
                bundle.remove(str);
                this.callback.onActivityResult(this.contract.parseResult(activityResult.getResultCode(), activityResult.getData()));
                return;
            }
            return;
        }
        if (Lifecycle.Event.ON_STOP == event) {
            // The key stays registered; only the callback is dropped until the next ON_START.
            map.remove(str);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            // Other events, such as ON_CREATE, ON_RESUME and ON_PAUSE, fall through and do
            // nothing.
            activityResultRegistry.unregister$activity(str);
        }
    }
}
