/*
 * A Handler base that holds its owner only through a weak reference, so queued messages do not
 * keep the owner alive. Each message goes to the subclass's two-argument handleMessage, and is
 * dropped once the owner has been collected.
 */
package com.baidu.netdisk.kernel.android.ext;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

@Keep
public abstract class WeakReferenceHandler<T> extends Handler {
    private static final String TAG = "WeakReferenceHandler";
    private WeakReference<T> mReference;

    /**
     * 创建handler
     * @param referent 持有handler的对象。handler不直接持有调用对象，以免内存泄露
     */
    public WeakReferenceHandler(T referent) {
        this.mReference = new WeakReference<T>(referent);
    }

    /**
     * 在指定的Looper关联的线程中创建handler
     * @param referent  持有handler的对象。handler不直接持有调用对象，以免内存泄露
     * @param looper 要运行handler的looper
     */
    public WeakReferenceHandler(T referent, Looper looper){
        // Runs the handler on the given looper's thread instead of the constructing thread's
        // looper.
        super(looper);
        this.mReference = new WeakReference<T>(referent);
    }

    @Override
    public final void handleMessage(Message msg) {
        // The referent is read once into a local, so it cannot be cleared between the null check
        // and the call.
        final T reference = this.mReference.get();

        if (reference == null) {
            return;
        }
        handleMessage(reference, msg);
    }

    /**
     * 处理message
     * @param t handler持有的弱引用
     * @param msg message
     */
    public abstract void handleMessage(T t, Message msg);
}
