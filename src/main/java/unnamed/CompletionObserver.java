package unnamed;

import io.reactivex.rxjava3.functions.Action;

/**
 * Runs the given task once a write has completed. Kind 0 follows a delete, kind 1 a style change.
 */
public final class CompletionObserver implements Action {
    public final int kind;
    public final Runnable task;

    public CompletionObserver(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
