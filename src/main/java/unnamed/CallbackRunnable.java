/*
 * Wraps a deferred call on a CompletionCallback as a Runnable so it can be posted elsewhere. Kind
 * 0 calls dispatch(false), and any other kind calls complete().
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final CompletionCallback target;

    public CallbackRunnable(CompletionCallback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind){
            case 0:
                target.dispatch(false);
                break;

            default:
                target.complete();
        }
    }
}
