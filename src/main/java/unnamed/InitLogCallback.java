/*
 * Receives InitManager's stage callbacks for the application and logs each one under the tag
 * "Init". Its only action beyond logging is to ask InitManager to start privacy SDK initialization
 * once the essential stage completes and the terms have been agreed to.
 */
package unnamed;

import android.util.Log;

import com.valmera.evolvereader.MainApplication;
import com.valmera.evolvereader.manager.InitManager;
import com.valmera.evolvereader.manager.TermsManager;

public final class InitLogCallback implements InitManager.InitCallback {
    public final MainApplication application;

    public InitLogCallback(MainApplication mainApplication) {
        this.application = mainApplication;
    }

    @Override // com.valmera.evolvereader.manager.InitManager.InitCallback
    public final void onAllInitComplete() {
        Log.i("Init", "所有初始化完成");
    }

    @Override // com.valmera.evolvereader.manager.InitManager.InitCallback
    public final void onEssentialInitComplete() {
        Log.i("Init", "必要初始化完成");
        // Without agreement to the terms, this callback skips the privacy SDK step entirely. The
        // step runs only in this case, right after the essential-stage log.
        if (TermsManager.hasAgreedToTerms()) {
            InitManager.getInstance(this.application).startPrivacySDKsInitialization();
        }
    }

    @Override // com.valmera.evolvereader.manager.InitManager.InitCallback
    public final void onInitFailed(Throwable th) {
        // The failure's Throwable is passed to Log.e so its stack trace is logged too.
        Log.e("Init", "初始化失败", th);
    }

    @Override // com.valmera.evolvereader.manager.InitManager.InitCallback
    public final void onPrivacySDKsInitComplete() {
        Log.i("Init", "隐私SDK初始化完成");
    }
}
