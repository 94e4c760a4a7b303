/*
 * Holds one shared RxJava computation scheduler, created when the class is first initialized.
 */
package unnamed;

import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;

public abstract class SchedulerHolder {
	public static final ComputationScheduler computationScheduler = new ComputationScheduler();
}
