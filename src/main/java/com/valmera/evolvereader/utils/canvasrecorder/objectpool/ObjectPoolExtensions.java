package com.valmera.evolvereader.utils.canvasrecorder.objectpool;

/**
 * 所有对象池扩展及扩展函数的工厂。
 */
public class ObjectPoolExtensions {

    /**
     * 这会包装给定的 <code>ObjectPool</code>，所有可能更改其内部状态的方法都用对象锁包装。
     *
     * 用以使给定的非线程安全对象变成线程安全的对象
     *
     * @param nonLocking 从中包装可锁定对象。
     * @param <T>        泛型
     * @return 一个包装器，使任何对给定池的方法调用同步，并使其并发。
     */
    public static <T> ObjectPool<T> synchronizedPool(ObjectPool<T> nonLocking) {
        // Only calls made through the returned wrapper are serialized; direct calls on nonLocking
        // are not.
        return new ObjectPoolLocked<>(nonLocking);
    }

}
