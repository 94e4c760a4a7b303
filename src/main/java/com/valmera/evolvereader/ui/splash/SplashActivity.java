/*
 * Gates app startup behind terms acceptance and the init manager's progress, then opens
 * MainActivity at most once. onCreate registers this activity as the InitManager callback,
 * schedules the terms dialog when TermsManager asks for it, and arms a 3000 ms fallback. Init
 * callbacks, dialog results and the fallback all end in waitMinimumSplashTime or enterMainScreen.
 * Every path reads the shared boolean fields: proceeding makes entry one-shot, userAgreed and
 * userRejected decide whether entry is allowed, and termsShown and termsDismissed track the
 * dialog. A rejection goes to exitApp, which blocks further entry and closes the task.
 */
package com.valmera.evolvereader.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valmera.evolvereader.MainActivity;
import com.valmera.evolvereader.MainApplication;
import com.valmera.evolvereader.manager.InitManager;
import com.valmera.evolvereader.manager.TermsManager;
import com.valmera.evolvereader.ui.components.TermsDialogFragment;

import unnamed.ActivityBackCallback;

/**
 * SplashActivity - 启动页面
 * 实现接口以接收InitManager的回调
 */
public class SplashActivity extends AppCompatActivity
        implements InitManager.InitCallback, TermsDialogFragment.OnAgreementListener {

    private static final String TAG = "SplashActivity";
    // 最小启动页显示时间，单位毫秒
    private static final long MIN_SPLASH_DURATION = 500;

    public Handler mainHandler;
    public InitManager initManager; // 初始化管理器引用
    /**
     * Baseline for both the minimum display time and the total time logged on entry.
     */
    public long startTime;
    /**
     * Set only by forceEnterMainScreen, and passed to MainActivity as the init_timeout extra.
     */
    public boolean initTimedOut = false; // 初始化是否超时
    /**
     * One-shot latch: once true, enterMainScreen and onPrivacySDKsInitComplete return at once.
     * Both a successful entry and exitApp set it.
     */
    public boolean proceeding = false; // 是否已经开始进入主界面

    // 初始化完成状态
    public boolean essentialInitDone = false;

    // 显示协议相关状态
    public boolean termsShown = false;    // 协议是否已经显示
    public boolean termsDismissed = false; // 协议弹窗是否已经关闭
    public boolean termsPending = false;   // 协议是否正在显示等待处理
    public boolean userAgreed = false;     // 用户是否已同意协议
    public boolean userRejected = false;   // 用户是否拒绝协议

    public static final int STATE_INITIAL = 0;

    /**
     * 创建启动页，注册初始化回调并根据协议状态继续启动流程
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         getOnBackPressedDispatcher().addCallback(this, new ActivityBackCallback(this, 3));

        Log.d(TAG, "启动页创建");
        // 记录开始时间
        startTime = System.currentTimeMillis();
        // 创建Handler
        mainHandler = new Handler(Looper.getMainLooper());
        // 获取InitManager实例，通过接口注册回调
        MainApplication app = (MainApplication) getApplication();
        initManager = app.getInitManager();
        // Registration comes before the completion check below, so a completion that lands after
        // the check still arrives through the callback.
        initManager.registerCallback(this); // 注册初始化回调

        // 检查是否需要显示协议弹窗
        if (TermsManager.shouldShowTerms()) {
            Log.d(TAG, "需要显示用户协议弹窗");
            // 设置状态，标记协议等待显示
            termsPending = true;

            // 稍微延迟显示协议弹窗，确保启动页完全加载
            mainHandler.postDelayed(this::showTermsDialog, 300);

            // 如果初始化已完成，则直接触发回调接口
            if (initManager.isPrivacySDKsInitComplete()) {
                Log.d(TAG, "初始化已完成");
                // enterMainScreen refuses while terms are required and userAgreed is false, so
                // this early call only moves on if shouldShowTerms has already turned false.
                onEssentialInitComplete();
            } else {
                Log.d(TAG, "等待初始化完成");
            }

            // 设置超时，保证进入主界面
            mainHandler.postDelayed(this::forceEnterMainScreen, 3000);
        } else {
            // 不需要显示协议，直接进入正常流程
            Log.d(TAG, "用户已同意协议，继续启动流程");
            // Setting userAgreed here lets the agreement check in enterMainScreen pass on this
            // branch.
            userAgreed = true;

            // 如果初始化已完成，则直接触发回调接口
            if (initManager.isPrivacySDKsInitComplete()) {
                Log.d(TAG, "初始化已完成");
                onEssentialInitComplete();
            } else {
                Log.d(TAG, "等待初始化完成");
            }

            // 设置超时，保证进入主界面
            mainHandler.postDelayed(this::forceEnterMainScreen, 3000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 协议弹窗尚未显示且用户未做选择时，回到前台后重新显示协议弹窗
        if (!termsShown && !userAgreed && !userRejected && !proceeding
                && TermsManager.shouldShowTerms()) {
            // onResume runs right after onCreate, so this can queue a second showTermsDialog
            // beside the one from onCreate. The termsShown guard in showTermsDialog turns the
            // later one into a no-op.
            termsPending = true;
            mainHandler.postDelayed(this::showTermsDialog, 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 如果协议弹窗正在显示，不要移除Handler回调
        if (termsShown && !termsDismissed && !userRejected) {
            // Only logs. Pending handler posts are kept, so the fallback timer still runs while
            // the app is in the background.
            Log.d(TAG, "启动页进入后台，协议弹窗仍在显示");
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "启动页销毁，状态: proceeding=" + proceeding +
                ", termsShown=" + termsShown +
                ", userAgreed=" + userAgreed +
                ", userRejected=" + userRejected);

        // 移除Handler回调
        if (mainHandler != null) {
            // Drops queued showTermsDialog, forceEnterMainScreen and delayed entry posts so none
            // of them runs on a destroyed activity.
            mainHandler.removeCallbacksAndMessages(null);
        }

        // 取消接口回调注册，避免内存泄漏
        if (initManager != null) {
            initManager.unRegisterCallback(this);
        }

        // 关闭可能存在的协议弹窗
        if (termsShown && !termsDismissed) {
            dismissTermsDialog();
        }

        super.onDestroy();
    }

    /**
     * 显示用户协议弹窗
     */
    private void showTermsDialog() {
        // Also stops the duplicate post from onCreate and onResume.
        if (isFinishing() || isDestroyed() || termsShown) {
            return;
        }

        Log.d(TAG, "显示用户协议弹窗");
        // Set before showing so that any later queued call exits at the guard.
        termsShown = true;

        try {
            // 直接使用Fragment显示协议弹窗
            FragmentManager fm = getSupportFragmentManager();

            // 先移除可能已存在的协议弹窗
            Fragment fragment = fm.findFragmentByTag("TermsDialog");
            if (fragment != null) {
                // Removes a leftover fragment with the same tag so that only one dialog exists.
                // commitAllowingStateLoss avoids an IllegalStateException if state was already
                // saved.
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }

            // 显示新的协议弹窗
            TermsDialogFragment dialog = TermsDialogFragment.newInstance();
            dialog.setListener(this);
            dialog.show(fm, "TermsDialog");
        } catch (Exception e) {
            Log.e(TAG, "显示协议弹窗失败", e);
            // 如果显示失败，重置状态，允许继续
            termsShown = false;
            // With termsShown false, onResume may queue the dialog again on its next run.
            termsPending = false;

            // 直接进入主界面
            if (initManager.isPrivacySDKsInitComplete()) {
                // Continues toward entry, but enterMainScreen still refuses unless the user has
                // agreed or terms are no longer required.
                waitMinimumSplashTime();
            } else {
                // 正常加载SDK但不显示弹窗
                initManager.startPrivacySDKsInitialization();
                waitMinimumSplashTime();
            }
        }
    }

    /**
     * 关闭协议弹窗
     */
    public final void dismissTermsDialog() {
        if (!termsShown || termsDismissed) {
            return;
        }

        try {
            FragmentManager fm = getSupportFragmentManager();
            TermsDialogFragment dialog = (TermsDialogFragment) fm.findFragmentByTag("TermsDialog");
            if (dialog != null && dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            // Set even when no fragment was found, so later calls return early. If an exception is
            // thrown, it stays false.
            termsDismissed = true;
        } catch (Exception e) {
            Log.e(TAG, "关闭协议弹窗失败", e);
        }
    }

    /**
     * 用户同意协议回调
     */
    @Override
    public void onAgreed() {
        Log.d(TAG, "用户同意协议");

        // 用户已同意协议
        userAgreed = true;
        // userAgreed and termsPending change before dismissTermsDialog runs. If the dismissal
        // reports back through onDialogDismissed, it is therefore not read as a rejection.
        termsPending = false;

        // 保存协议同意状态
        TermsManager.saveAgreement();

        // 同意后开始隐私SDK初始化
        InitManager.getInstance(this).startPrivacySDKsInitialization();

        // 关闭协议弹窗
        dismissTermsDialog();

        // 如果基础初始化已完成，等待最小显示时间后进入主界面
        if (essentialInitDone) {
            // essentialInitDone is set only by onPrivacySDKsInitComplete. If it is still false,
            // that callback continues the flow later, because userAgreed is now true.
            waitMinimumSplashTime();
        } else {
            // 否则等待初始化完成后再进入主界面
            Log.d(TAG, "等待初始化完成后再进入主界面");
        }
    }

    /**
     * 用户拒绝协议回调
     */
    @Override
    public void onDisagreed() {
        Log.d(TAG, "用户拒绝协议");

        // 用户拒绝协议
        userRejected = true;
        // userRejected is set before the dismissal, so onDialogDismissed does not call onDisagreed
        // a second time.
        userAgreed = false;
        termsPending = false;

        // 关闭协议弹窗
        dismissTermsDialog();

        // 退出应用
        exitApp();
    }

    /**
     * 对话框被关闭回调
     */
    @Override
    public void onDialogDismissed() {
        termsDismissed = true;

        // 如果对话框被关闭但用户未明确同意或拒绝，视为拒绝协议
        if (!userAgreed && !userRejected && termsPending) {
            // Any dismissal with no choice made, such as cancelling the dialog, ends the app.
            Log.d(TAG, "协议弹窗关闭但用户未做选择，视为拒绝协议");
            onDisagreed();
        }
    }

    /**
     * 退出应用
     */
    public final void exitApp() {
        Log.i(TAG, "用户拒绝协议，退出应用");

        // 标记为正在处理，避免重复操作
        proceeding = true;

        // 移除所有待处理的消息
        if (mainHandler != null) {
            // Clearing happens before the finishAffinity post below, so that post survives while
            // the fallback timer and delayed entry are cancelled.
            mainHandler.removeCallbacksAndMessages(null);
        }

        // 确保协议弹窗已关闭
        if (termsShown && !termsDismissed) {
            dismissTermsDialog();
        }

        // 延迟一点退出，确保对话框动画结束
        mainHandler.postDelayed(() -> finishAffinity(), 300);
    }

    /**
     * 强制进入主界面
     */
    private void forceEnterMainScreen() {
        Log.w(TAG, "初始化可能超时，强制进入主界面");
        // The flag only changes the log and the extra. Entry still passes every check in
        // enterMainScreen.
        initTimedOut = true;
        // 直接进入主屏幕
        enterMainScreen();
    }

    /**
     * 实现InitCallback接口 - 当所有初始化成功时的回调
     */
    @Override
    public void onAllInitComplete() {
        // Takes no action. Entry is driven by the essential, privacy-SDK and failure callbacks.
        Log.d(TAG, "所有初始化完成");
    }

    /**
     * 实现InitCallback接口 - 当初始化失败时的回调
     */
    @Override
    public void onInitFailed(Throwable error) {
        Log.e(TAG, "初始化失败", error);
        // 用户已同意协议时，初始化失败也继续进入主界面
        if (!proceeding && !userRejected && userAgreed) {
            // A failure is treated like completion, but only for a user who has agreed and has not
            // started entry yet.
            onEssentialInitComplete();
        }
    }

    /**
     * 实现InitCallback接口 - 当关键初始化完成时的回调
     */
    @Override
    public void onEssentialInitComplete() {
        // No minimum display time applies here. Guards in enterMainScreen decide whether this goes
        // ahead.
        enterMainScreen();
    }

    /**
     * 实现InitCallback接口 - 当隐私SDK初始化完成时的回调
     */
    @Override
    public void onPrivacySDKsInitComplete() {
        Log.d(TAG, "收到必要初始化完成回调");

        // 如果我们已经在处理拒绝或已经继续启动，忽略初始化完成回调
        if (proceeding || userRejected) {
            // Keeps essentialInitDone unchanged once entry or exit has begun.
            return;
        }

        // 标记必要初始化已完成
        essentialInitDone = true;

        // 如果用户已明确拒绝协议，不继续
        if (userRejected) {
            Log.d(TAG, "用户已拒绝协议，准备退出应用");
            return;
        }

        // 如果协议弹窗已显示但用户尚未做出选择，等待用户操作
        if (termsShown && !termsDismissed) {
            // The dialog is still open. onAgreed continues the flow by reading essentialInitDone.
            Log.d(TAG, "协议弹窗已显示，等待用户操作");
            return;
        }

        // 只有在用户已同意协议的情况下才继续流程
        if (TermsManager.shouldShowTerms() && !userAgreed) {
            Log.d(TAG, "需要用户同意协议才能继续");
            return;
        }

        // 继续流程
        waitMinimumSplashTime();
    }

    /**
     * 等待最小启动页显示时间
     */
    public final void waitMinimumSplashTime() {
        // Example: 120 ms after onCreate, remainingTime is 500 - 120 = 380, so entry is posted 380
        // ms later. At 700 ms it is -200, so entry runs at once.
        long elapsedTime = System.currentTimeMillis() - startTime;
        long remainingTime = MIN_SPLASH_DURATION - elapsedTime;

        Log.d(TAG, "已显示时间: " + elapsedTime + "ms, 还需显示: " +
                (remainingTime > 0 ? remainingTime : 0) + "ms");

        if (remainingTime > 0) {
            mainHandler.postDelayed(this::enterMainScreen, remainingTime);
        } else {
            enterMainScreen();
        }
    }

    /**
     * 进入主界面
     */
    public final synchronized void enterMainScreen() {
        // 如果已经在处理或用户拒绝，不再继续
        if (proceeding || userRejected) {
            // Makes repeated calls from the timer, callbacks and delayed posts harmless.
            return;
        }

        // 如果需要显示协议弹窗但用户尚未同意，不继续
        if (!userAgreed && TermsManager.shouldShowTerms()) {
            Log.e(TAG, "错误：用户未同意协议，不能进入主界面");
            return;
        }

        // The latch is set before startActivity, so any call still queued returns at the first
        // guard.
        proceeding = true;

        // 记录启动页显示总时间
        long totalTime = System.currentTimeMillis() - startTime;
        Log.i(TAG, "进入主界面，启动页总显示时间: " + totalTime + "ms" +
                (initTimedOut ? " (超时)" : "") +
                (termsShown ? " (显示了协议)" : ""));

        // 确保协议弹窗已关闭
        if (termsShown && !termsDismissed) {
            dismissTermsDialog();
        }

        // MainActivity receives the timeout and terms flags under the keys init_timeout and
        // terms_shown.
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // 传递一个标志，指示初始化是否超时
        intent.putExtra("init_timeout", initTimedOut);
        // 传递是否显示了协议的标志
        intent.putExtra("terms_shown", termsShown);
        startActivity(intent);

        // 使用淡入淡出过渡效果
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // finish removes the splash from the back stack, so back from MainActivity does not return
        // here.
        finish();
    }
}
