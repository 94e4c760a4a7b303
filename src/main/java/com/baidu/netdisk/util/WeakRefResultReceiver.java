/*
 * Receives results through an Android ResultReceiver and routes them to overridable hooks, holding
 * its target only weakly. For each result it checks that the target still exists, then offers the
 * result to the intercept hook. If the hook does not intercept it, the result is dispatched by
 * code to the success, failed, operating or other hook. All hooks are empty by default.
 */
package com.baidu.netdisk.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.lang.ref.WeakReference;

/**
 * 通过Handler将返回数据回传给主进程时,使用弱引用
 *
 */
public abstract class WeakRefResultReceiver<T> extends ResultReceiver {

    private static final String TAG = "WeakRefResultReceiver";

    /**
     * Weak so a pending receiver does not keep the target alive; once the target is collected,
     * results are dropped.
     */
    private final WeakReference<T> mReference;

    public WeakRefResultReceiver(T context, Handler handler) {
        super(handler);
        mReference = new WeakReference<T>(context);
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        T reference = mReference.get();
        NetDiskLog.d(TAG, "reference:" + reference);
        if (reference == null) {
            return;
        }

        // A true return skips the code dispatch, so a subclass can handle code 2 itself and
        // suppress onHandlerFailedResult.
        if (onInterceptResult(reference, resultCode, resultData)) {
            return;
        }

        dispatchResult(reference, resultCode, resultData);
    }

    /**
     * 1:成功;3:处理中;2:失败;其他交给onHandlerOtherResult
     */
    private void dispatchResult(@NonNull T reference, int resultCode, Bundle resultData) {
        // Code 3 goes to the operating hook, and codes such as 0 or 4 go to the other hook with
        // the code passed along.
        if (resultCode == 1) {
            onHandlerSuccessResult(reference, resultData);
        } else if (resultCode == 3) {
            onHandlerOperatingResult(reference, resultData);
        } else if (resultCode == 2) {
            onHandlerFailedResult(reference, resultData);
        } else {
            onHandlerOtherResult(reference, resultCode, resultData);
        }
    }

    /**
     * resultCode统一拦截
     *
     * @return true:拦截默认处理;fale:不拦截默认处理
     */
    public boolean onInterceptResult(@NonNull T reference, int resultCode, @Nullable Bundle resultData) {
        return false;
    }

    public void onHandlerSuccessResult(@NonNull T reference, @Nullable Bundle resultData) {
    }

    public void onHandlerFailedResult(@NonNull T reference, @Nullable Bundle resultData) {
    }

    public void onHandlerOperatingResult(@NonNull T reference, @Nullable Bundle resultData) {
    }

    public void onHandlerOtherResult(@NonNull T reference, int resultCode, @Nullable Bundle resultData) {
    }
}
