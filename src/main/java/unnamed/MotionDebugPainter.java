/*
 * Draws from public fields that must be set before draw runs. points holds the path as flat x, y
 * pairs, keyPositions and keyTypes describe the key frames, pointCount bounds the type scan, and
 * path is a reusable marker shape that must be non-null. The helpers treat the first and last pair
 * of points as the start and end. The size argument picks the labelling: 2 measures distance from
 * the start-end line, 3 fractions of the start-end box, 6 position within the layout, and 4
 * chooses per key by keyTypes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionController;
import androidx.constraintlayout.motion.widget.MotionLayout;

/** Draws the motion path, key frames and their position labels of a MotionLayout for debugging. */
public final class MotionDebugPainter {

    public final MotionLayout layout;
    public final Paint arrowPaint;
    public final Paint endPointPaint;
    public final int drawMode;
    public final Paint linePaint;
    public final Paint pathPaint;
    public final float[] rectPoints;
    /**
     * This scratch rectangle is overwritten by every getTextBounds call, so each label's size must
     * be read before the next label is measured.
     */
    public final Rect textBounds;
    public final Paint textPaint;
    /**
     * drawLines takes four floats per segment. For example, {0, 0, 10, 0, 10, 0, 10, 10} draws two
     * segments.
     */
    public float[] points;
    public int pointCount;
    public Path path;
    public final int[] keyTypes;
    /**
     * Key k's x and y are read at indexes 2k and 2k + 1, while its type is read from keyTypes at k
     * - 1.
     */
    public final float[] keyPositions;

    public MotionDebugPainter(MotionLayout motionLayout) {
        this.layout = motionLayout;
        Rect rect = new Rect();
        this.textBounds = rect;
        this.drawMode = 1;
        Paint paint = new Paint();
        this.pathPaint = paint;
        paint.setAntiAlias(true);
        this.pathPaint.setColor(-21965);
        this.pathPaint.setStrokeWidth(2.0f);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        Paint endPaint = new Paint();
        this.endPointPaint = endPaint;
        endPaint.setAntiAlias(true);
        this.endPointPaint.setColor(-2067046);
        this.endPointPaint.setStrokeWidth(2.0f);
        this.endPointPaint.setStyle(Paint.Style.STROKE);
        Paint dashPaint = new Paint();
        this.linePaint = dashPaint;
        dashPaint.setAntiAlias(true);
        this.linePaint.setColor(-13391360);
        this.linePaint.setStrokeWidth(2.0f);
        this.linePaint.setStyle(Paint.Style.STROKE);
        Paint labelPaint = new Paint();
        this.textPaint = labelPaint;
        labelPaint.setAntiAlias(true);
        this.textPaint.setColor(-13391360);
        // Multiplying by the display density gives a 12 dp label size in pixels.
        this.textPaint.setTextSize(motionLayout.getContext().getResources().getDisplayMetrics().density * 12.0f);
        this.rectPoints = new float[8];
        Paint keyPaint = new Paint();
        this.arrowPaint = keyPaint;
        keyPaint.setAntiAlias(true);
        this.linePaint.setPathEffect(new DashPathEffect(new float[]{4.0f, 8.0f}, 0.0f));
        // 'd' is the char 100, so this holds 50 x, y pairs, matching the 50 entries of keyTypes.
        this.keyPositions = new float['d'];
        this.keyTypes = new int[50];
    }

    public final void draw(Canvas canvas, int size, int keyFrameCount, MotionController mc) {
        Paint paint = this.linePaint;
        int[] types = this.keyTypes;
        int viewWidth = 0;
        int viewHeight = 0;
        // Mode 4 first scans the types. Any type-1 key draws the start-end line once, and any
        // type-0 key draws the box edges once.
        if (size == 4) {
            boolean needsLine = false;
            boolean needsBounds = false;
            for (int i = 0; i < this.pointCount; i++) {
                if (types[i] == 1) {
                    needsLine = true;
                }
                if (types[i] == 0) {
                    needsBounds = true;
                }
            }
            if (needsLine) {
                float[] pts = this.points;
                canvas.drawLine(pts[0], pts[1], pts[pts.length - 2], pts[pts.length - 1], paint);
            }
            if (needsBounds) {
                drawBounds(canvas);
            }
        }
        if (size == 2) {
            float[] pts = this.points;
            canvas.drawLine(pts[0], pts[1], pts[pts.length - 2], pts[pts.length - 1], paint);
        }
        if (size == 3) {
            drawBounds(canvas);
        }
        canvas.drawLines(this.points, this.pathPaint);
        View view = mc.b;
        // Without a view, width and height stay 0, so absolute labels divide by the full layout
        // size.
        if (view != null) {
            viewWidth = view.getWidth();
            viewHeight = mc.b.getHeight();
        }
        // Key frames 0 and keyFrameCount - 1 get no marker. In mode 4, keys of type 0 are also
        // skipped.
        for (int k = 1; k < keyFrameCount - 1; k++) {
            if (size != 4 || types[k - 1] != 0) {
                float x = this.keyPositions[k * 2];
                float y = this.keyPositions[(k * 2) + 1];
                // The shared path is rebuilt as a diamond centred on the key, with 10 px
                // half-diagonals.
                this.path.reset();
                this.path.moveTo(x, y + 10.0f);
                this.path.lineTo(x + 10.0f, y);
                this.path.lineTo(x, y - 10.0f);
                this.path.lineTo(x - 10.0f, y);
                this.path.close();
                int keyIndex = k - 1;
                MotionKeyPoint motionKeyPoint = (MotionKeyPoint) mc.u.get(keyIndex);
                Paint tickPaint = this.arrowPaint;
                if (size == 4) {
                    int type = types[keyIndex];
                    if (type == 1) {
                        drawProjectedTick(canvas, x - 0.0f, y - 0.0f);
                    } else if (type == 0) {
                        drawHorizontalTicks(canvas, x - 0.0f, y - 0.0f);
                    } else if (type == 2) {
                        drawAbsoluteTicks(canvas, x - 0.0f, y - 0.0f, viewWidth, viewHeight);
                    }
                    canvas.drawPath(this.path, tickPaint);
                }
                if (size == 2) {
                    drawProjectedTick(canvas, x - 0.0f, y - 0.0f);
                }
                if (size == 3) {
                    drawHorizontalTicks(canvas, x - 0.0f, y - 0.0f);
                }
                if (size == 6) {
                    drawAbsoluteTicks(canvas, x - 0.0f, y - 0.0f, viewWidth, viewHeight);
                }
                canvas.drawPath(this.path, tickPaint);
            }
        }
        float[] endPoints = this.points;
        // With a single x, y pair, both circles land on the same point.
        if (endPoints.length > 1) {
            canvas.drawCircle(endPoints[0], endPoints[1], 8.0f, this.endPointPaint);
            float[] lastPoints = this.points;
            canvas.drawCircle(lastPoints[lastPoints.length - 2], lastPoints[lastPoints.length - 1], 8.0f, this.endPointPaint);
        }
    }

    /**
     * Draws two sides of the start-end box: the edge at the larger y, and the edge at the smaller
     * x. For start (10, 50) and end (110, 10), these are (10, 50)-(110, 50) and (10, 10)-(10, 50).
     */
    public final void drawBounds(Canvas canvas) {
        float[] pts = this.points;
        float startX = pts[0];
        float startY = pts[1];
        float endX = pts[pts.length - 2];
        float endY = pts[pts.length - 1];
        canvas.drawLine(Math.min(startX, endX), Math.max(startY, endY), Math.max(startX, endX), Math.max(startY, endY), this.linePaint);
        canvas.drawLine(Math.min(startX, endX), Math.min(startY, endY), Math.min(startX, endX), Math.max(startY, endY), this.linePaint);
    }

    /**
     * Labels the key's offset from the box corner (min x, max y) as fractions of the box width and
     * height, rounded to two decimals. For start (0, 200), end (200, 0) and key (50, 150): dx =
     * 50, so 50 * 100 / 200 + 0.5 = 25.5, which truncates to 25 and shows as 0.25. dy = 50 gives
     * 0.25 as well.
     */
    public final void drawHorizontalTicks(Canvas canvas, float x, float y) {
        float[] pts = this.points;
        float startX = pts[0];
        float startY = pts[1];
        float endX = pts[pts.length - 2];
        float endY = pts[pts.length - 1];
        float minX = Math.min(startX, endX);
        float maxY = Math.max(startY, endY);
        float dx = x - Math.min(startX, endX);
        float dy = Math.max(startY, endY) - y;
        String xLabel = "" + (((int) (((dx * 100.0f) / Math.abs(endX - startX)) + 0.5d)) / 100.0f);
        this.textPaint.getTextBounds(xLabel, 0, xLabel.length(), this.textBounds);
        canvas.drawText(xLabel, (dx / 2.0f) - (this.textBounds.width() / 2) + minX, y - 20.0f, this.textPaint);
        canvas.drawLine(x, y, Math.min(startX, endX), y, this.linePaint);
        String yLabel = "" + (((int) (((dy * 100.0f) / Math.abs(endY - startY)) + 0.5d)) / 100.0f);
        this.textPaint.getTextBounds(yLabel, 0, yLabel.length(), this.textBounds);
        canvas.drawText(yLabel, x + 5.0f, maxY - ((dy / 2.0f) - (this.textBounds.height() / 2)), this.textPaint);
        canvas.drawLine(x, y, x, Math.max(startY, endY), this.linePaint);
    }

    /**
     * Projects the key onto the start-end line with t = dot(key - start, end - start) / length²,
     * then labels the perpendicular distance as a fraction of length, truncated rather than
     * rounded. For start (0, 0), end (100, 0) and key (30, 40): t = 0.3, the projection is (30,
     * 0), and the distance is 40, shown as 0.4.
     */
    public final void drawProjectedTick(Canvas canvas, float x, float y) {
        float[] pts = this.points;
        float startX = pts[0];
        float startY = pts[1];
        float endX = pts[pts.length - 2];
        float endY = pts[pts.length - 1];
        float length = (float) Math.hypot(startX - endX, startY - endY);
        float dx = endX - startX;
        float dy = endY - startY;
        float t = (((x - startX) * dx) + ((y - startY) * dy)) / (length * length);
        float projX = (dx * t) + startX;
        float projY = (t * dy) + startY;
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(projX, projY);
        float distance = (float) Math.hypot(projX - x, projY - y);
        String label = "" + (((int) ((distance * 100.0f) / length)) / 100.0f);
        this.textPaint.getTextBounds(label, 0, label.length(), this.textBounds);
        // The label follows the segment from the key to its projection, centred along it and
        // offset 20 px.
        canvas.drawTextOnPath(label, path, (distance / 2.0f) - (this.textBounds.width() / 2), -20.0f, this.textPaint);
        canvas.drawLine(x, y, projX, projY, this.linePaint);
    }

    /**
     * Labels x as (x - width / 2) / (layout width - width), with width / 2 using integer division;
     * y works the same way, and both are rounded to two decimals. For a 1000 px layout, a 200 px
     * view and x = 500: 400 * 100 / 800 + 0.5 = 50.5, which truncates to 50 and shows as 0.5.
     */
    public final void drawAbsoluteTicks(Canvas canvas, float x, float y, int width, int height) {
        float offsetX = (x - (width / 2)) * 100.0f;
        String xLabel = "" + ((int) ((offsetX / (this.layout.getWidth() - width)) + 0.5d)) / 100.0f;
        this.textPaint.getTextBounds(xLabel, 0, xLabel.length(), this.textBounds);
        canvas.drawText(xLabel, (x / 2.0f) - (this.textBounds.width() / 2) + 0.0f, y - 20.0f, this.textPaint);
        canvas.drawLine(x, y, Math.min(0.0f, 1.0f), y, this.linePaint);
        String yLabel = "" + (((int) ((((y - (height / 2)) * 100.0f) / (this.layout.getHeight() - height)) + 0.5d)) / 100.0f);
        this.textPaint.getTextBounds(yLabel, 0, yLabel.length(), this.textBounds);
        canvas.drawText(yLabel, 5.0f + x, 0.0f - ((y / 2.0f) - (this.textBounds.height() / 2)), this.textPaint);
        canvas.drawLine(x, y, x, Math.max(0.0f, 1.0f), this.linePaint);
    }
}
