/*
 * Static helpers that create a JobWorkItem from an Intent, read a binder from a provider, and
 * enqueue a work item for a JobInfo on a JobScheduler.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobUtils {

    public static JobWorkItem newWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static IBinder binderOf(BinderProvider provider) {
        return provider.getBinder();
    }

    public static void enqueueWork(JobScheduler scheduler, JobInfo info, JobWorkItem item) {
        scheduler.enqueue(info, item);
    }

}
