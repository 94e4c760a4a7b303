package com.valmera.evolvereader.utils.canvasrecorder.objectpool;

/**
 * 一个对象池接口。这主要是为了帮助抽象化池的多个内部实现。
 * <p>扩展:{@link ObjectPoolExtensions#synchronizedPool}</p>
 *
 * @param <T> 此池所要包含的类型。
 */
public interface ObjectPool<T> {

    /**
     * 回收所提供的对象，以便重用。
     *
     * @param object 要回收的对象。
     */
    void recycle(T object);

    /**
     * 创建新实例。此方法不检查任何池，
     * 而只是创建此池的 <code>T</code> 应该包含的新实例。
     *
     * @return 一个新的东西。
     */
    T create();

    /**
     * 获取新对象实例。此方法可以创建新的实例，
     * 也可以在具有这些实例的情况下提供之前未使用并收集的实例。
     *
     * @return 获得对象实例。 这主要是 {@link #create} 但从潜在的内部存储结构返回。
     */
    T obtain();

}
