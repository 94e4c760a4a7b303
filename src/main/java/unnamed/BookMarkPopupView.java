package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.reader.ReaderView;
import com.valmera.evolvereader.utils.DeviceUtil;

/**
 * Full-screen popup over the reader that shows an image of the book on a dark backdrop, with a
 * close button and a save button. One popup is reused for every image.
 */
public final class BookMarkPopupView extends FrameLayout {
    public final View background;
    public final ImageContentView imageContent;
    /**
     * The same view as imageContent.
     */
    public final ImageContentView imageView;
    public final ImageView closeButton;
    public final TextView saveButton;
    public final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    public ReaderCallbackAdapter callback;
    public Bitmap bitmap;
    public String src;
    /**
     * Where the image sits on the page, in reader view coordinates; null when unknown.
     */
    public RectF bounds;
    public int scrollOffset = 0;
    public boolean dismissing = false;
    public boolean dragging = false;
    public boolean exiting = false;
    public boolean exitEnded = false;
    /**
     * Backdrop alpha once the popup is shown, 0 to 255.
     */
    public int startAlpha = 230;
    public ValueAnimator animator;

    public BookMarkPopupView(Context context) {
        super(context);
        background = new View(context);
        background.setBackgroundColor(Color.BLACK);
        addView(background, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageContent = new ImageContentView(context);
        imageView = imageContent;
        addView(imageContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = DeviceUtil.dpToPx(context, 12f);
        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.ic_close);
        closeButton.setPadding(padding, padding, padding, padding);
        LayoutParams closeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.TOP | Gravity.END;
        closeParams.topMargin = DeviceUtil.dpToPx(context, 32f);
        addView(closeButton, closeParams);
        saveButton = new TextView(context);
        saveButton.setText("保存图片");
        saveButton.setTextColor(Color.WHITE);
        saveButton.setPadding(padding, padding, padding, padding);
        LayoutParams saveParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        saveParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        saveParams.bottomMargin = DeviceUtil.dpToPx(context, 32f);
        addView(saveButton, saveParams);
        saveButton.setOnClickListener(new ClickDispatcher(10, this));
        closeButton.setOnClickListener(v -> {
            if (getParent() instanceof ReaderView) {
                ((ReaderView) getParent()).dismissBookMarkPopup(true);
            }
        });
        // Touches on the popup stay on it and do not reach the page below.
        setClickable(true);
    }

    /**
     * Back to the state of a popup about to show a new image.
     */
    public void reset() {
        cancelAnimations();
        exiting = false;
        exitEnded = false;
        closeButton.setAlpha(0f);
        closeButton.setEnabled(true);
        saveButton.setEnabled(true);
        saveButton.setAlpha(0f);
        imageContent.setAlpha(1f);
    }

    /**
     * Marks the popup as leaving and takes the buttons out of use.
     */
    public void prepareDismiss() {
        dismissing = true;
        background.setEnabled(false);
        saveButton.setEnabled(false);
        saveButton.animate().cancel();
        saveButton.setAlpha(0f);
    }

    public void cancelAnimations() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        background.animate().cancel();
        imageContent.animate().cancel();
        closeButton.animate().cancel();
        saveButton.animate().cancel();
    }

    /**
     * Drops the image once the popup is gone. The bitmap belongs to the reader, so it is not
     * recycled here.
     */
    public void release() {
        cancelAnimations();
        imageContent.clearImage();
        bitmap = null;
        src = null;
        bounds = null;
        dismissing = false;
        dragging = false;
    }
}
