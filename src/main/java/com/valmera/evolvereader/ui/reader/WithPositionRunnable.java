/*
 * Base for posted tasks carrying an x/y position and a queued flag: callers mark it posted when
 * scheduling, and run clears the flag before the subclass work in bridgeRun.
 */
package com.valmera.evolvereader.ui.reader;

public abstract class WithPositionRunnable implements Runnable {

    protected float x = 0;

    protected float y = 0;

    public boolean posted = false;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public boolean isPosted() {
        return posted;
    }

    public void markAsPosted() {
        this.posted = true;
    }
    public void resetPosted() {
        this.posted = false;
    }

    @Override
    public void run() {
      // Cleared first so bridgeRun may post this task again and mark it anew.
      posted = false;
      bridgeRun();
    }

    public abstract void bridgeRun();
}
