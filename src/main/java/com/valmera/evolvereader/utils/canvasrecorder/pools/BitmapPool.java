/*
 * Keeps one process-wide, concurrently readable set of recycled bitmaps. obtain scans it on the
 * caller's thread for a mutable bitmap whose allocation fits the requested ARGB_8888 size and
 * reconfigures that bitmap; otherwise it allocates a new one. recycle and clear hand
 * BitmapPoolTrimTask work to a single-thread executor, so those tasks run one at a time in
 * submission order.
 */
package com.valmera.evolvereader.utils.canvasrecorder.pools;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapPoolTrimTask;

/**
 * 用于存储和重用位图进行渲染。
 * 是一个全局静态池。
 */
public class BitmapPool {

    /**
     * 池数据的集合的静态实例线程安全列表。
     */
    public static final Set<Bitmap> bitmaps = Collections.newSetFromMap(new ConcurrentHashMap<Bitmap, Boolean>());

    /**
     * 用于调度工作和处理位图池的队列和列表操作的静态实例。
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 将所提供的位图放入池中，并在后台线程上调度池的处理。
     *
     * @param bitmap 要回收的位图。
     */
    public static void recycle(Bitmap bitmap) {
        // Being a Set, the pool keeps one entry even if the same bitmap is recycled twice.
        bitmaps.add(bitmap);
        executor.execute(new BitmapPoolTrimTask(0));
    }

    /**
     * 创建具有给定大小的新位图。如果该位图的合适候选者在池中，则重复使用它，否则创建一个新位图。
     * 池中不可变的位图会被移除。
     *
     * @param width 位图的宽度。
     * @param height 位图的高度。
     * @return 一个新的或重复使用的位图。
     */
    public static Bitmap obtain(int width, int height) {
        final Iterator<Bitmap> iterator = bitmaps.iterator();
        if (!bitmaps.isEmpty()) {
            while (iterator.hasNext()) {
                final Bitmap existing = iterator.next();
                // Bitmap.reconfigure only works on mutable bitmaps, so immutable ones are dropped
                // from the set instead of reused.
                if (existing.isMutable()) {
                    // The size check uses the target ARGB_8888 config. For example, 100x50 with
                    // ARGB_8888 needs 100*50*4 = 20000 bytes.
                    final int minCount = width * height * bytesPerPixel(Bitmap.Config.ARGB_8888);
                    if (minCount <= existing.getAllocationByteCount()) {
                        // Taking the bitmap out of the set stops later scans from offering it
                        // again.
                        iterator.remove();
                        existing.reconfigure(width, height, Bitmap.Config.ARGB_8888);
                        return existing;
                    }
                } else {
                    iterator.remove();
                }
            }
        }
        // Reached when the set is empty or no mutable bitmap is large enough.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 在后台线程上调度清理位图池。池为空时不做任何事。
     */
    public static void clear() {
        if (bitmaps.isEmpty()) {
            return;
        }
        executor.execute(new BitmapPoolTrimTask(1));
    }

    /**
     * 获取每种“Bitmap.Config”对应的每像素字节数量。
     *
     * @param config 提供要使用哪个 Bitmap.Config。
     * @return 每像素字节数。
     */
    private static int bytesPerPixel(final Bitmap.Config config) {
        switch (config) {
            case ARGB_8888:
                return 4;
            case RGB_565:
                return 2;
            case ARGB_4444:
                return 2;
            // Configs not listed, such as ALPHA_8, count as one byte per pixel; in this class only
            // ARGB_8888 is ever passed.
            default:
                return 1;
        }
    }

}
