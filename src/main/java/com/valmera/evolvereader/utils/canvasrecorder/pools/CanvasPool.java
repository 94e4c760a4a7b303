/*
 * Reuses Canvas objects through a SynchronizedPool of fixed capacity. Before a canvas goes back
 * into the pool, recycle detaches its bitmap and unwinds its save stack.
 */
package com.valmera.evolvereader.utils.canvasrecorder.pools;

import android.graphics.Canvas;

import androidx.core.util.Pools;

/**
 * 这用于重用记录 Canvas 实例。
 */
public class CanvasPool {

    /**
     * 天真而简单地使“Canvas”可重复使用。
     */
    public final Pools.SynchronizedPool<Canvas> canvasPool;

    /**
     * 创建新池以暂时重复使用“Canvas”。
     *
     * @param capacity 最大画布容量。
     */
    public CanvasPool(int capacity) {
        canvasPool = new Pools.SynchronizedPool<>(capacity);
    }

    /**
     * 返回一个画布，可以是一个全新的画布，也可以是准备好的/收集好的画布。
     */
    public Canvas obtain() {
        final Canvas canvas = canvasPool.acquire();
        if (canvas == null) {
            return new Canvas();
        }
        return canvas;
    }

    /**
     * 解除画布的位图并恢复其初始状态后放回池中。
     */
    public void recycle(Canvas canvas) {
        canvas.setBitmap(null);
        // Pops any save left open by the previous user, so the next user starts at the base save
        // level.
        canvas.restoreToCount(1);
        canvasPool.release(canvas);
    }

}
