package unnamed;

import com.valmera.evolvereader.manager.InitManager;

/**
 * Posted to the main thread by InitTask. kind 0 reports that privacy init is done, any other value
 * that all init is done.
 */
public final class PostedInitCallback implements Runnable {
    public final int kind;
    public final InitManager.InitCallback callback;

    public PostedInitCallback(InitManager.InitCallback initCallback, int i) {
        this.kind = i;
        this.callback = initCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.onPrivacySDKsInitComplete();
                return;
            default:
                this.callback.onAllInitComplete();
                return;
        }
    }
}
