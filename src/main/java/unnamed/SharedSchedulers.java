/*
 * Holds one SingleScheduler, created when the class loads and shared by every caller.
 */
package unnamed;

import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;

public abstract class SharedSchedulers {
    public static final SingleScheduler SINGLE_SCHEDULER = new SingleScheduler();
}
