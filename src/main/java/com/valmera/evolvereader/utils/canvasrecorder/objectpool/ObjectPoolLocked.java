/*
 * Wraps another pool so that its recycle and obtain calls run synchronized on this wrapper, one
 * thread at a time, while create is forwarded without taking the lock.
 */
package com.valmera.evolvereader.utils.canvasrecorder.objectpool;

/**
 * 对对象池进行线程安全。
 */
public class ObjectPoolLocked<T> implements ObjectPool<T> {

    public final ObjectPool pool;

    public ObjectPoolLocked(ObjectPool<T> pool) {
        this.pool = pool;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T create() {
        return (T) pool.create();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized void recycle(T object) {
        pool.recycle(object);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized T obtain() {
        return (T) pool.obtain();
    }

}
