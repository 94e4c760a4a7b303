/*
 * Glide target for a single GIF frame. When Glide delivers the bitmap, the target keeps it and
 * posts itself to the handler as a message with what 1, due at frameTime. The receiving handler
 * gets the frame index and bitmap together through the message object. When the load is cleared,
 * the bitmap reference is dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class GifFrameTarget extends CustomTarget<Bitmap> {

    //接收处理返回的handler
    public final Handler handler;

    //当前帧
    public final int frameIndex;

    // 消息发送的时间点
    public final long frameTime;

    //加载完成的Bitmap
    public Bitmap bitmap;

    /**
     * @param currentFrame 当前帧;
     * @param frameTime 消息发送的时间点;
     */
    public GifFrameTarget(Handler handler, int currentFrame, long frameTime) {
        super();
        this.handler = handler;
        this.frameIndex = currentFrame;
        this.frameTime = frameTime;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // A message that was already queued still carries this target, so a handler reading it
        // after a clear finds bitmap null.
        bitmap = null;
    }

    @Override
    //回调结果处理
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        bitmap = resource;
        // The message's obj is this target, so the frame index and bitmap reach the handler as one
        // object.
        Message message = handler.obtainMessage(1, this);
        // sendMessageAtTime uses the uptimeMillis clock, so frameTime must be in that time base; a
        // time already past is delivered as soon as the queue allows.
        handler.sendMessageAtTime(message, frameTime);
    }
}
