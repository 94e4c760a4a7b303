/*
 * One runnable type that performs one of three startup stages for InitManager, chosen by kind. The
 * privacy stage sets privacyInitDone, releases privacyInitLatch, posts the stage-0 callbacks to
 * the main handler, and then submits the final stage. The final stage waits on that latch for at
 * most 5000 ms unless the flag is already set. It then sets allInitDone and posts the stage-1
 * callbacks. The remaining stage loads the BookReader library and only logs a failure.
 */
package unnamed;

import android.util.Log;

import com.valmera.core.BookReader;
import com.valmera.evolvereader.manager.AppExecutors;
import com.valmera.evolvereader.manager.InitManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class InitTask implements Runnable {
    /**
     * 0 selects the privacy stage, 1 selects the library stage, and any other value selects the
     * final stage.
     */
    public final int kind;
    public final InitManager manager;

    public InitTask(InitManager initManager, int i) {
        this.kind = i;
        this.manager = initManager;
    }

    @Override
    public final void run() {
        int mode = this.kind;
        InitManager initManager = this.manager;
        switch (mode) {
            case 0:
                AppExecutors appExecutors = initManager.executors;
                CountDownLatch countDownLatch = initManager.privacyInitLatch;
                try {
                    Log.d("InitManager", "在后台线程执行隐私SDK初始化");
                    Log.d("InitManager", "初始化推送服务");
                    Log.d("InitManager", "初始化用户行为跟踪SDK");
                    Log.d("InitManager", "初始化其他隐私相关SDK");
                    // The flag is set before the latch is released, so a final stage that already
                    // sees the flag skips the wait.
                    initManager.privacyInitDone.set(true);
                    countDownLatch.countDown();
                    Log.d("InitManager", "隐私相关SDK初始化完成");
                    ArrayList callbacks = initManager.callbacks;
                    int size = callbacks.size();
                    int index = 0;
                    // The size is read once before the loop, so callbacks added during the loop
                    // are not visited.
                    while (index < size) {
                        Object item = callbacks.get(index);
                        index++;
                        InitManager.InitCallback initCallback = (InitManager.InitCallback) item;
                        if (initCallback != null) {
                            // Callbacks are posted rather than called, so they run on the main
                            // handler's thread. The 0 marks the privacy-stage notice.
                            initManager.mainHandler.post(new PostedInitCallback(initCallback, 0));
                        }
                    }
                    // The final stage is submitted from here, so it is queued only after this
                    // stage has released the latch.
                    appExecutors.scheduled().submit(new InitTask(initManager, 2));
                    return;
                } catch (Exception e) {
                    Log.e("InitManager", "隐私后台任务执行失败", e);
                    // On failure the latch is still released and the final stage is still
                    // submitted. privacyInitDone stays false, and no privacy callbacks are posted.
                    countDownLatch.countDown();
                    appExecutors.scheduled().submit(new InitTask(initManager, 2));
                    return;
                }
            case 1:
                try {
                    Log.d("InitManager", "开始执行必要后台任务");
                    Log.d("InitManager", "初始化网络框架");
                    Log.d("InitManager", "预加载必要数据");
                    BookReader.loadLibrary(initManager.appContext);
                    Log.d("InitManager", "必要后台任务执行完成");
                    return;
                } catch (Exception e) {
                    Log.e("InitManager", "必要后台任务执行失败", e);
                    return;
                }
            default:
                try {
                    if (!initManager.privacyInitDone.get()) {
                        // The boolean result of the wait is not checked, so the stage continues
                        // after 5000 ms even if the privacy stage never finished.
                        initManager.privacyInitLatch.await(5000L, TimeUnit.MILLISECONDS);
                    }
                    Log.d("InitManager", "开始后台初始化");
                    Log.d("InitManager", "检查应用更新");
                    Log.d("InitManager", "初始化非必要SDK");
                    initManager.allInitDone.set(true);
                    Log.d("InitManager", "所有初始化完成");
                    ArrayList allCallbacks = initManager.callbacks;
                    int count = allCallbacks.size();
                    int position = 0;
                    while (position < count) {
                        Object entry = allCallbacks.get(position);
                        position++;
                        InitManager.InitCallback callback = (InitManager.InitCallback) entry;
                        if (callback != null) {
                            // The 1 marks the notice that all initialization is complete.
                            initManager.mainHandler.post(new PostedInitCallback(callback, 1));
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("InitManager", "后台初始化失败", e);
                    return;
                }
        }
    }
}
