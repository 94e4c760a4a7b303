/*
 * Reuses idle objects from a SimplePool of the given capacity, and calls the subclass's create
 * only when no pooled object is available.
 */
package com.valmera.evolvereader.utils.canvasrecorder.objectpool;

import androidx.annotation.CallSuper;
import androidx.core.util.Pools;

/**
 * 一个使用 {@link androidx.core.util.Pools.SimplePool} 作为实际存储来回收空闲对象的 {@link ObjectPool} 的基础实现。
 */
public abstract class BaseObjectPool<T> implements ObjectPool<T> {

    protected final Pools.SimplePool<T> pool;

    public BaseObjectPool(int size) {
        pool = new Pools.SimplePool<>(size);
    }

    @Override
    @CallSuper
    public void recycle(T object) {
        pool.release(object);
    }

    @Override
    public T obtain() {
        final T data = pool.acquire();
        // An empty pool, such as on the first call, yields null here.
        if (data == null) {
            return create();
        } else {
            return data;
        }
    }

}
