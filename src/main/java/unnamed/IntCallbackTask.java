package unnamed;

import com.valmera.core.callback.IOpenBookCallback;
import com.valmera.core.callback.ITypesettingCompleted;

/**
 * Delivers one int result to a reader-core callback on the thread that runs it. Kind 0 is the
 * typesetting page count, 1 the open-book result.
 */
public final class IntCallbackTask implements Runnable {
    public final Object callback;
    public final int value;
    public final int kind;

    public IntCallbackTask(Object callback, int value, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ITypesettingCompleted) this.callback).onTypsettingCompleted(this.value);
                return;
            default:
                ((IOpenBookCallback) this.callback).finish(this.value);
                return;
        }
    }
}
