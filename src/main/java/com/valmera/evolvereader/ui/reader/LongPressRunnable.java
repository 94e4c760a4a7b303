/*
 * Posts itself to a Handler with an 800 ms delay to detect a long press; if it runs before being
 * removed, it flags the press and passes the stored event to the listener. stopLongPressCheck
 * cancels the pending run, reports onLongPressEnd only when a long press fired, and releases the
 * event copy.
 */
package com.valmera.evolvereader.ui.reader;

import android.os.Handler;
import android.view.MotionEvent;

public class LongPressRunnable implements Runnable{

    public final Handler handler;
    public final LongPressListener listener;
    public boolean longPressed = false;
    public MotionEvent event;

    public LongPressRunnable(Handler handler, LongPressListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public boolean isLongPressed() {
        return longPressed;
    }

    @Override
    public void run() {
        if(!longPressed){
            longPressed = true;
            if(listener!=null && event != null){
                listener.onLongPress(event);
            }
        }

    }

    public void setEvent(MotionEvent event){
        // Stores a private copy, which stopLongPressCheck recycles and clears.
        this.event = MotionEvent.obtain(event);
    }

    public void startLongPressCheck(){
        longPressed = false;
        handler.postDelayed(this,800);
    }

    public void stopLongPressCheck(){
        handler.removeCallbacks(this);
        if(longPressed && listener!=null){
            listener.onLongPressEnd();
        }
        longPressed = false;
        if(event != null){
            event.recycle();
            event = null;
        }
    }

   public interface LongPressListener{
        void onLongPress(MotionEvent event);
        void onLongPressEnd();
    }
}
