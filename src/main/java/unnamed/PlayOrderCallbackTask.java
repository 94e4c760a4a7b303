/*
 * Wraps a single finish call of a play-order callback as a Runnable, so it can be posted and
 * delivered later with the values fixed at construction.
 */
package unnamed;

import com.valmera.core.PlayOrder;
import com.valmera.core.callback.IGetPlayOrderByHtmlOffsetCallback;

/**
 * Delivers a play order with its chapter and offset, as they were when posted.
 */
public final class PlayOrderCallbackTask implements Runnable {
    public final IGetPlayOrderByHtmlOffsetCallback callback;
    public final PlayOrder order;
    public final String chapterId;
    public final int offset;

    public PlayOrderCallbackTask(IGetPlayOrderByHtmlOffsetCallback callback, PlayOrder order, String chapterId, int offset) {
        this.callback = callback;
        this.order = order;
        this.chapterId = chapterId;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // Each run calls finish again with the same three values.
        this.callback.finish(this.order, this.chapterId, this.offset);
    }
}
