/*
 * Builds a tip popup as a vertical stack: an up arrow, a padded wrapper holding a rounded,
 * elevated bubble that scrolls justified text, and a down arrow. Colours for the bubble, arrows
 * and text follow the reader night-mode setting, which is read once at construction. Only the up
 * arrow is shown at first.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valmera.evolvereader.R;
import com.valmera.evolvereader.ui.components.JustifiedTextView;
import com.valmera.evolvereader.utils.DeviceUtil;
import com.valmera.evolvereader.utils.ReaderNightModeUtils;

public final class TipPopupView extends LinearLayout {

    public final JustifiedTextView textView;
    public final PopupScrollView scrollView;
    public final ImageView arrowUp;
    public final ImageView arrowDown;
    /**
     * Both arrows share one size: 16 dp wide and 8 dp tall, converted to pixels.
     */
    public final int arrowWidth;
    public final int gap;
    /**
     * horizontalPadding and verticalPadding store the total for both sides (12 dp and 10 dp, each
     * doubled) and are halved when applied. If 12 dp converts to 24 px, the field holds 48 and
     * each side gets 24.
     */
    public final int horizontalPadding;
    public final int verticalPadding;

    public TipPopupView(Context context) {
        super(context);

        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);
        // Because the root is clickable, it consumes touches that land on it, including on the
        // transparent wrapper padding, instead of passing them to views beneath.
        setClickable(true);
        setClipChildren(false);
        setClipToPadding(false);

        arrowWidth = DeviceUtil.dpToPx(context, 16f);
        int arrowHeight = DeviceUtil.dpToPx(context, 8f);
        // 箭头与浮窗的距离
        gap = DeviceUtil.dpToPx(context, 8f);
        // 文字浮窗中文字内容的内边距
        horizontalPadding = DeviceUtil.dpToPx(context, 12f) * 2;
        verticalPadding = DeviceUtil.dpToPx(context, 10f) * 2;
        // Night mode is sampled only here, so a later switch is not reflected until a new view is
        // built.
        boolean nightMode = ReaderNightModeUtils.isReaderNightMode();
        int popupBackgroundColor = ReaderNightModeUtils.popupSurfaceColor(context, nightMode);
        int textColor = ReaderNightModeUtils.primaryTextColor(context, nightMode);

        // 上方箭头
        arrowUp = new ImageView(context);
        arrowUp.setImageResource(R.drawable.ic_triangle_up);
        arrowUp.setImageTintList(ReaderNightModeUtils.colorStateList(popupBackgroundColor));
        LayoutParams arrowUpParams = new LayoutParams(arrowWidth, arrowHeight);
        // The negative bottom margin pulls the wrapper up by gap, cancelling its top padding so
        // the arrow touches the bubble's edge; the down arrow mirrors this with a negative top
        // margin.
        arrowUpParams.bottomMargin = -gap;
        addView(arrowUp, arrowUpParams);

        FrameLayout bubbleWrapper = new FrameLayout(context);
        bubbleWrapper.setClipChildren(false);
        bubbleWrapper.setClipToPadding(false);
        // Padding of gap on every side, with clipping turned off, leaves room for the bubble's
        // elevation shadow to draw without being cut.
        bubbleWrapper.setPadding(gap, gap, gap, gap);

        // 气泡
        FrameLayout bubble = new FrameLayout(context);
        bubble.setBackground(ReaderNightModeUtils.roundedDrawable(context, popupBackgroundColor, 8f));
        bubble.setClickable(true);
        bubble.setPadding(horizontalPadding / 2, verticalPadding / 2, horizontalPadding / 2, verticalPadding / 2);
        float bubbleCornerRadius = DeviceUtil.dpToPx(context, 8f);
        bubble.setClipToOutline(true);
        // The outline, with the same radius as the background, both clips the scrolled text to the
        // rounded corners and shapes the elevation shadow.
        bubble.setOutlineProvider(new RoundedOutlineProvider(bubbleCornerRadius));
        bubble.setElevation(DeviceUtil.dpToPx(context, 4f));

        // 内部滚动视图
        scrollView = new PopupScrollView(context);
        scrollView.maxHeight = 0;
        scrollView.setFillViewport(false);
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_IF_CONTENT_SCROLLS);
        textView = new JustifiedTextView(context);
        textView.setTextColor(textColor);
        textView.setTextSize(14f);
        textView.setLineSpacing(DeviceUtil.dpToPx(context, 2f), 1f);
        // Turning off horizontal scrolling makes the text wrap within the width it is given.
        textView.setHorizontallyScrolling(false);

        scrollView.addView(textView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bubble.addView(scrollView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bubbleWrapper.addView(bubble,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bubbleWrapper, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 下方箭头
        arrowDown = new ImageView(context);
        arrowDown.setImageResource(R.drawable.ic_triangle_down);
        arrowDown.setImageTintList(ReaderNightModeUtils.colorStateList(popupBackgroundColor));
        LayoutParams arrowDownParams = new LayoutParams(arrowWidth, arrowHeight);
        arrowDownParams.topMargin = -gap;
        addView(arrowDown, arrowDownParams);

        // 默认显示上箭头
        arrowUp.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden arrow takes no space in the stack.
        arrowDown.setVisibility(View.GONE);
    }
}
