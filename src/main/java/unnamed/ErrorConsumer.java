package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error handler of an Rx chain. Kind 0 logs a failed download completion.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable throwable) {
        switch (kind) {
            default:
                Log.e("BaiduNetDiskService", "处理下载完成失败", throwable);
        }
    }
}
