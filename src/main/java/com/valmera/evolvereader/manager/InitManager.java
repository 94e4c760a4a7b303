/*
 * Coordinates app startup in stages. syncEssentialInitialization runs initEssentialModules on the
 * main thread, then submits InitTask type 1 to the scheduled executor, sets essentialInitDone,
 * opens essentialInitLatch and notifies the registered callbacks. startPrivacySDKsInitialization
 * separately initializes UMConfigure and submits InitTask type 0; on failure it opens
 * privacyInitLatch and submits type 2 instead. Other threads can block on the essential latch
 * through waitForEssentialInit. The flags and latches are public shared state, and the
 * is...Complete getters only read the flags.
 */
package com.valmera.evolvereader.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.MainThread;

import com.valmera.evolvereader.database.MainDatabase;
import com.valmera.evolvereader.repository.FontRepository;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ErrorReporter;
import unnamed.InitTask;
import unnamed.ThreadChecks;

public class InitManager {

    /**
     * Created lazily by getInstance under the class lock. destroy() shuts down the executor and
     * nulls this field, so a later getInstance builds a new manager with fresh latches.
     */
    public static InitManager instance;
    public final Context appContext;
    public final Handler mainHandler;
    public final AppExecutors executors = AppExecutors.getInstance();

    // 初始化状态标志
    public final AtomicBoolean essentialInitDone = new AtomicBoolean(false);
    public final AtomicBoolean privacyInitDone = new AtomicBoolean(false);
    public final AtomicBoolean allInitDone = new AtomicBoolean(false);

    // 初始化锁，用于确保同步完成
    public final CountDownLatch essentialInitLatch = new CountDownLatch(1);
    public final CountDownLatch privacyInitLatch = new CountDownLatch(1);

    // 异步任务回调
    public final ArrayList<InitCallback> callbacks = new ArrayList<>();

    // 初始化回调接口
    public interface InitCallback {

        void onEssentialInitComplete();  // 关键初始化完成

        void onPrivacySDKsInitComplete();    // 隐私相关SDK初始化完成

        void onAllInitComplete();     // 全部初始化完成

        void onInitFailed(Throwable throwable);// 出现错误

    }

    /**
     * Shuts down the executor first, then drops the singleton. Calling it when no instance exists
     * does nothing.
     */
    public static void destroy() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    /**
     * Once an instance exists, the context passed on later calls is ignored.
     */
    public static synchronized InitManager getInstance(Context context) {
        if (instance == null) {
            instance = new InitManager(context);
        }
        return instance;
    }

    public InitManager(Context context) {
        // Keeping the application context means a passed-in Activity is not retained by the
        // singleton.
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The order of these steps matters. MainDatabase.init must come before the FontRepository is
     * built from MainDatabase.getDatabase(). MMKV.initialize must come before
     * LiveDataSessionManager.init, which opens MMKV through UserManager. The session manager is
     * initialized before DirManager receives it. Any exception propagates to
     * syncEssentialInitialization.
     */
    public final void initEssentialModules() {
        Log.d("InitManager", "开始执行主线程同步任务");

        Context context = appContext;

        // 初始化崩溃收集
        boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Log.d("InitManager", "初始化崩溃收集");
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", isDebug);

        // 初始化数据库
        Log.d("InitManager", "初始化数据库");
        MainDatabase.init(context);

        MMKV.initialize(context);

        // 初始化用户会话
        Log.d("InitManager", "初始化用户会话");
        LiveDataSessionManager.getInstance().init(context);


        // 初始化友盟预init（必须）
        Log.d("InitManager", "初始化必要SDK");
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "0");

        DirManager.getInstance().init(context, LiveDataSessionManager.getInstance());
        UserSettings.getInstance().init(context);

        // 初始化字体管理
        Log.d("InitManager", "初始化字体管理");
        FontRepository fontRepository = new FontRepository(MainDatabase.getDatabase().fontDao());
        FontManager.getInstance().init(context, fontRepository);
        FontManager.getInstance().initializeBuiltInFonts();

        Log.d("InitManager", "主线程同步任务执行完成");
    }

    /**
     * 开始执行非关键初始化（异步）
     */
    public void startPrivacySDKsInitialization() {
        final AppExecutors executors = this.executors;
        Log.i("InitManager", "开始隐私相关SDK初始化");

        try {
            Log.d("InitManager", "在主线程执行隐私SDK初始化");
            // Runs on the calling thread. On success, neither privacyInitLatch nor privacyInitDone
            // is changed here. If anything in the try block throws, the catch opens the latch so
            // waiters are released and submits InitTask type 2.
            UMConfigure.init(appContext, UMConfigure.DEVICE_TYPE_PHONE, null);

            Log.d("InitManager", "初始化广告SDK（主线程）");

            // 提交后台任务（类型 0）
            executors.scheduled().submit(new InitTask(this, 0));

        } catch (Exception e) {
            Log.e("InitManager", "隐私主线程任务执行失败", e);
            // 即使失败也要继续
            privacyInitLatch.countDown();
            executors.scheduled().submit(new InitTask(this, 2));
        }
    }

    /**
     * 同步执行必要初始化（必须在主线程调用）
     */
    @MainThread
    public void syncEssentialInitialization() {
        ArrayList<InitCallback> callbacks = this.callbacks;
        final CountDownLatch latch = this.essentialInitLatch;

        Log.i("InitManager", "开始同步必要初始化");

        // 确保在主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadChecks.fail("必须在主线程调用 syncEssentialInitialization()");
            return;
        }

        long startTime = System.currentTimeMillis();

        try {
            // 执行必要初始化逻辑
            initEssentialModules();

            // 提交后续初始化任务
            executors.scheduled().submit(new InitTask(this, 1));
            // 标记完成
            essentialInitDone.set(true);
            // The latch is opened after essentialInitDone is set, so a thread woken from
            // waitForEssentialInit sees the flag as true.
            latch.countDown();

            long duration = System.currentTimeMillis() - startTime;
            Log.i("InitManager", "必要初始化完成，耗时: " + duration + "ms");

            for (InitCallback callback : callbacks) {
                if (callback != null) {
                    callback.onEssentialInitComplete();
                }
            }

        } catch (Exception e) {
            Log.e("InitManager", "必要初始化失败", e);
            // 尽管失败，仍然要标记完成以避免无限等待
            latch.countDown();

            for (InitCallback callback : callbacks) {
                if (callback != null) {
                    callback.onInitFailed(e);
                }
            }
            // 记录严重错误
            ErrorReporter.report("必要初始化失败", e);
        }
    }

    public void registerCallback(InitCallback callback) {
        callbacks.add(callback);
    }

    public void unRegisterCallback(InitCallback init) {
        callbacks.remove(init);
    }

    /**
     * 等待必要初始化完成（阻塞当前线程）
     */
    public void waitForEssentialInit() throws InterruptedException {
        essentialInitLatch.await();
    }

    /**
     * 等待必要初始化完成（带超时）
     */
    public void waitForEssentialInit(long timeout, TimeUnit unit) throws InterruptedException {
        // The boolean result of await is discarded, so a timeout returns normally. Check
        // isEssentialInitComplete afterwards.
        essentialInitLatch.await(timeout, unit);
    }

    public boolean isEssentialInitComplete() {
        return essentialInitDone.get();
    }

    public boolean isPrivacySDKsInitComplete() {
        return privacyInitDone.get();
    }

    public boolean isAllInitComplete() {
        return allInitDone.get();
    }

    /**
     * 关闭线程池
     */
    public void shutdown() {
        // Stops new submissions and waits up to 5 seconds for running tasks, then calls
        // shutdownNow. If the waiting thread is interrupted, it also calls shutdownNow and
        // restores the interrupt flag.
        executors.scheduled().shutdown();

        try {

            if (!executors.scheduled().awaitTermination(5, TimeUnit.SECONDS)) {
                executors.scheduled().shutdownNow();
            }
        } catch (InterruptedException e) {
            executors.scheduled().shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
