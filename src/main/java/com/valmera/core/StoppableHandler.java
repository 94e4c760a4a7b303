/*
 * Posts runnables to the main thread's Looper until stopped. stopAndClearHandleMessage sets the
 * flag and removes every pending callback and message, and from then on post drops all work.
 */
package com.valmera.core;

import android.os.Handler;
import android.os.Looper;

public class StoppableHandler {

  public final Handler handler;
  public volatile boolean stopped;

  public StoppableHandler() {
    handler = new Handler(Looper.getMainLooper());
    stopped = false;
  }

  public synchronized void post(Runnable r) {
    if (!stopped) {
      handler.post(r);
    }
  }

  public synchronized void stopAndClearHandleMessage() {
    stopped = true;
    handler.removeCallbacksAndMessages(null);
  }
}
