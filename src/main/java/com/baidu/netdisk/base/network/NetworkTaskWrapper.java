/*
 * Wraps a NetworkTask that is given a timeout and a FallbackManager built from SystemLimitConfig.
 * Callers construct the wrapper, optionally chain appendHeader, then call send. send passes its
 * arguments to the task and casts the result to T. Each wrapper owns its own task and fallback
 * manager.
 */
package com.baidu.netdisk.base.network;

import androidx.annotation.Keep;

import com.baidu.netdisk.base.storage.config.SystemLimitConfig;
import com.baidu.netdisk.network.NetworkTask;
import com.baidu.netdisk.network.exception.RemoteException;
import com.baidu.netdisk.network.interceptor.IFallbackInterceptor;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;

import kotlin.Pair;

import org.json.JSONException;

@Keep
public class NetworkTaskWrapper<T> {
    private static final String TAG = "NetworkTaskWrapper";

    private final NetworkTask mTask;
    private final IFallbackInterceptor mFallbackManager;
    private final int mTimeOut;

    private static final int RETRY_LIMIT = 3;

    public NetworkTaskWrapper(int timeOut) {
        mTimeOut = timeOut;

        mFallbackManager = new FallbackManager(SystemLimitConfig.getInstance());
        // The fallback manager is created first because the task's constructor takes it.
        mTask = new NetworkTask<T>(mTimeOut, mFallbackManager);
    }

    public NetworkTaskWrapper() {
        this(20000); //20s default timeout
    }

    /**
     * Headers are passed on to the wrapped task, so they apply to later send calls. Returning this
     * lets calls be chained.
     */
    public NetworkTaskWrapper<T> appendHeader(List<Pair<String, String>> headers) {
        mTask.appendHeader(headers);
        return this;

    }

    public T send(Object... params) throws UnsupportedOperationException,
            KeyManagementException, UnrecoverableKeyException,
            NoSuchAlgorithmException, KeyStoreException, IOException,
            JSONException, RemoteException {

        // This cast is unchecked because of type erasure. A result of the wrong type fails with a
        // ClassCastException where the caller uses it, not here.
        return (T)mTask.send(params);
    }

}
