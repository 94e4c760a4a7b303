package com.valmera.evolvereader.utils.canvasrecorder.objectpool;

import androidx.core.util.Pools;

/**
 * 一种 {@link ObjectPool} 实现，为本身缺乏必要线程安全性的类型提供基础实现。
 *
 * <p>对象从 {@link androidx.core.util.Pools.SynchronizedPool} 中获取；回收时对象同时放回父类的池和该同步池。</p>
 */
public abstract class BaseSafeObjectPool<T> extends BaseObjectPool<T> {

    public final Pools.SynchronizedPool syncPool;

    public BaseSafeObjectPool(int size) {
        super(size);
        syncPool = new Pools.SynchronizedPool<T>(size);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T obtain() {
        // Objects are taken only from syncPool; the parent pool is written on recycle but never
        // read here.
        final T o = (T) syncPool.acquire();
        if (o == null) {
            return create();
        } else {
            return o;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void recycle(T object) {
        // The parent pool is never read, so an object obtained back from syncPool may still be held
        // there; a duplicate reported by it is ignored and syncPool alone checks for duplicates.
        try {
            super.recycle(object);
        } catch (IllegalStateException ignored) {
        }
        syncPool.release(object);
    }

}
