/*
 * Trims the shared BitmapPool.bitmaps collection when run, removing each dropped bitmap from the
 * pool before recycling it. Kind 0 keeps bitmaps in iteration order until their running byte total
 * passes 64 MB and recycles the rest. Any other kind empties the pool.
 */
package unnamed;

import android.graphics.Bitmap;

import com.valmera.evolvereader.utils.canvasrecorder.pools.BitmapPool;

import java.util.Iterator;

public final class BitmapPoolTrimTask implements Runnable {
    public final int kind;

    public BitmapPoolTrimTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // 累计占用超过 64 MB 后，回收其余的Bitmap对象
            case 0:
                int memory = 0;
                for (Iterator<Bitmap> it = BitmapPool.bitmaps.iterator(); it.hasNext(); ) {
                    Bitmap bitmap2 = it.next();
                    // The limit is checked before adding, so the bitmap that crosses it is kept.
                    // For example, with 40, 30 and 10 MB, the 30 MB one stays (total 70 MB) and
                    // only the 10 MB one is recycled.
                    if (memory > 67108864) {
                        it.remove();
                        bitmap2.recycle();
                    } else {
                        memory += bitmap2.getByteCount();
                    }
                }
                break;

            // 清理当前所有的Bitmap对象
            default:
                for (Iterator<Bitmap> it = BitmapPool.bitmaps.iterator(); it.hasNext(); ) {
                    Bitmap bitmap = it.next();
                    it.remove();
                    bitmap.recycle();
                }
                break;
        }
    }
}
