/*
 * CardView that clips its drawing to a rectangle whose four corners each have their own radius,
 * read from XML attributes. The card's single built-in radius is set to zero so it does not
 * compete with the four corner values.
 */
package com.valmera.evolvereader.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.valmera.evolvereader.R;

public class RadiusCardView extends CardView {
    public final float radiusTopLeft;
    public final float radiusTopRight;
    public final float radiusBottomRight;
    public final float radiusBottomLeft;


    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs,  R.attr.whiteBackgroundColor);
    }

    public RadiusCardView(Context context, AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRadius(0);
        // Each corner attribute defaults to 0, which leaves that corner square.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        radiusTopLeft = a.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0);
        radiusTopRight = a.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0);
        radiusBottomRight = a.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0);
        radiusBottomLeft = a.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0);
        a.recycle();

        // Replaces the card's background with a ColorDrawable that has no color set.
        setBackground(new ColorDrawable());
    }

    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        // getDrawingRect includes the scroll offset, so the clip follows the scrolled content
        // area.
        return new RectF(rect); 
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        // Path.addRoundRect expects x and y radius pairs for each corner in the order top-left,
        // top-right, bottom-right, bottom-left; each pair here uses the same value twice, giving
        // circular corners.
        float[] radii = {
                radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft
        };
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // The clip is set before super.onDraw, so what the card draws in onDraw is cut to the
        // rounded shape.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
