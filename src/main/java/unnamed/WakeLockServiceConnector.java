/*
 * Starts a service component and uses two partial wake locks to keep the CPU awake around it.
 * After a successful startService it takes the launch lock for up to 60 seconds. The run lock is
 * held for up to 10 minutes. The flags launchRequested and running are guarded by this object's
 * monitor and decide which lock each callback takes or drops.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Starts the target service directly and holds partial wake locks while it is being launched
 * and while it is running.
 */
public final class WakeLockServiceConnector extends ServiceWorkEnqueuer {
  public final PowerManager.WakeLock launchLock;
  public final PowerManager.WakeLock runLock;
  public final Context appContext;

  // States of the work queue.
  public boolean launchRequested;
  public boolean running;

  public WakeLockServiceConnector(Context context, ComponentName component) {
    super(component);

    appContext = context.getApplicationContext();
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    launchLock =
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, component.getClassName() + ":launch");
    // Without reference counting, one release drops the lock however many times acquire ran.
    launchLock.setReferenceCounted(false);
    runLock =
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, component.getClassName() + ":run");
    runLock.setReferenceCounted(false);
  }

  @Override
  public final void enqueueWork(Intent intent) {
    Intent intentForService = new Intent(intent);
    intentForService.setComponent(component);
    ComponentName result = appContext.startService(intentForService);
    // startService returns null when the service cannot be found, and then no lock is taken.
    if (result != null) {
      synchronized (this) {
        if (!launchRequested) {
          launchRequested = true;
          if (!running) {
            launchLock.acquire(60000L);
          }
        }
      }
    }
  }

  @Override
  public final void onServiceCreated() {
    synchronized (this) {
      // Drops the run lock, but first re-takes the launch lock if a launch is still pending, so
      // the CPU stays awake between the two.
      if (running) {
        if (launchRequested) {
          launchLock.acquire(60000L);
        }
        running = false;
        runLock.release();
      }
    }
  }

  @Override
  public final void onServiceStopped() {
    synchronized (this) {
      // Takes the run lock before releasing the launch lock, so no gap is left.
      if (!running) {
        running = true;
        runLock.acquire(600000L);
        launchLock.release();
      }
    }
  }

  @Override
  public final void onServiceDestroyed() {
    synchronized (this) {
      launchRequested = false;
    }
  }
}
