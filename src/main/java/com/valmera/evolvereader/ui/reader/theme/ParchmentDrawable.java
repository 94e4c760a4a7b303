/*
 * Paints a parchment-like background in four layers: a flat base color, a tiled procedural
 * texture, a diagonal highlight and an edge vignette, all scaled by one shared alpha. The texture
 * bitmap is built on the first draw with non-empty bounds and is then kept, so each instance pays
 * its cost once. The texture size and the size of each mark scale with screen density.
 */
package com.valmera.evolvereader.ui.reader.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class ParchmentDrawable extends Drawable {
    public static final int baseColor = Color.rgb(236, 218, 180);
    public static final int darkFleckColor = Color.rgb(171, 119, 54);
    public static final int highlightColor = Color.argb(34, 255, 248, 221);
    public static final int inkColor = Color.rgb(132, 97, 51);
    public static final int lightFleckColor = Color.rgb(255, 249, 226);
    public static final int shadowColor = Color.argb(38, 118, 82, 39);
    /**
     * Paint(1) sets the anti-alias flag.
     */
    public final Paint basePaint = new Paint(1);
    public int alpha = 255;
    public final float density;
    public final Paint highlightPaint = new Paint(1);
    public Bitmap texture;
    public final Paint texturePaint = new Paint(1);
    public final Paint vignettePaint = new Paint(1);

    public ParchmentDrawable(Context context) {
        // Clamped to at least 1, so on lower-density screens the texture and marks are sized as at
        // density 1.
        this.density = Math.max(1.0f, context.getResources().getDisplayMetrics().density);
        this.basePaint.setColor(baseColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Returning here also postpones building the texture until there is an area to paint into.
        if (bounds.isEmpty()) {
            return;
        }
        if (this.texture == null) {
            // the texture is generated once from a fixed seed so it looks the same every time
            int textureSize = Math.max(96, Math.round(this.density * 300.0f));
            this.texture = Bitmap.createBitmap(textureSize, textureSize, Bitmap.Config.ARGB_8888);
            Canvas textureCanvas = new Canvas(this.texture);
            // Every later size, position and alpha comes from this one sequence, so adding,
            // removing or reordering any random call changes the whole pattern.
            Random random = new Random(20260517L);
            Paint fleckPaint = new Paint(1);
            Paint blotchPaint = new Paint(1);
            Paint strokePaint = new Paint(1);
            // Soft blotches: max(8, size / 90) circles, which is 8 at size 300 and 10 at size 900.
            // Each is a radial gradient from a faint darkFleckColor centre (alpha 10 to 21) to
            // fully transparent at a radius of 8% to 20% of the texture.
            for (int i = 0; i < Math.max(8, textureSize / 90); i++) {
                float centerX = random.nextFloat() * textureSize;
                float centerY = random.nextFloat() * textureSize;
                float radius = textureSize * (0.08f + (random.nextFloat() * 0.12f));
                blotchPaint.setShader(new RadialGradient(centerX, centerY, radius, new int[]{Color.argb(10 + random.nextInt(12), Color.red(darkFleckColor), Color.green(darkFleckColor), Color.blue(darkFleckColor)), 0}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
                textureCanvas.drawCircle(centerX, centerY, radius, blotchPaint);
                blotchPaint.setShader(null);
            }
            // One fleck per 95 square pixels: 947 at size 300 and 8526 at size 900.
            int fleckCount = (textureSize * textureSize) / 95;
            for (int i2 = 0; i2 < fleckCount; i2++) {
                // About one fleck in five uses the light color.
                boolean lightFleck = random.nextInt(5) == 0;
                int color = lightFleck ? lightFleckColor : inkColor;
                fleckPaint.setColor(color);
                // The alpha is set after setColor because setColor replaces the paint's alpha with
                // the color's own alpha.
                fleckPaint.setAlpha(lightFleck ? 10 + random.nextInt(14) : 6 + random.nextInt(16));
                // Fleck radius runs from 0.22 to 0.84 times density.
                textureCanvas.drawCircle(random.nextFloat() * textureSize, random.nextFloat() * textureSize, (0.22f * this.density) + (random.nextFloat() * 0.62f * this.density), fleckPaint);
            }
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(inkColor);
            // Fibre strokes: max(42, size / 9) short curves, which is 42 at size 300 and 100 at
            // size 900. Each is 5 to 27 density-scaled pixels long in a random direction and is
            // bent by a control point moved up to 17.5% of its length from the midpoint.
            for (int i3 = 0; i3 < Math.max(42, textureSize / 9); i3++) {
                strokePaint.setAlpha(4 + random.nextInt(7));
                strokePaint.setStrokeWidth((0.35f * this.density) + (random.nextFloat() * 0.45f * this.density));
                float startX = random.nextFloat() * textureSize;
                float startY = random.nextFloat() * textureSize;
                float length = (5.0f + (random.nextFloat() * 22.0f)) * this.density;
                float angle = (float) (random.nextFloat() * 3.141592653589793d * 2.0d);
                float endX = startX + (((float) Math.cos(angle)) * length);
                float endY = startY + (((float) Math.sin(angle)) * length);
                float controlX = ((startX + endX) * 0.5f) + ((random.nextFloat() - 0.5f) * (length * 0.35f));
                float controlY = ((startY + endY) * 0.5f) + ((random.nextFloat() - 0.5f) * (length * 0.35f));
                Path stroke = new Path();
                stroke.moveTo(startX, startY);
                stroke.quadTo(controlX, controlY, endX, endY);
                textureCanvas.drawPath(stroke, strokePaint);
            }
            strokePaint.setColor(inkColor);
            // Long faint arcs: max(5, size / 190) pieces of ellipses with half-width 28 to 76 and
            // half-height 8 to 28 density-scaled pixels. Each starts at a random angle and sweeps
            // 30 to 100 degrees; false draws an open arc rather than a wedge.
            for (int i4 = 0; i4 < Math.max(5, textureSize / 190); i4++) {
                strokePaint.setAlpha(5 + random.nextInt(5));
                strokePaint.setStrokeWidth((0.75f * this.density) + (random.nextFloat() * 0.75f * this.density));
                float centerX2 = random.nextFloat() * textureSize;
                float centerY2 = random.nextFloat() * textureSize;
                float width = (28.0f + (random.nextFloat() * 48.0f)) * this.density;
                float height = (8.0f + (random.nextFloat() * 20.0f)) * this.density;
                textureCanvas.drawArc(new RectF(centerX2 - width, centerY2 - height, centerX2 + width, centerY2 + height), random.nextFloat() * 360.0f, 30.0f + (random.nextFloat() * 70.0f), false, strokePaint);
            }
            // REPEAT tiles the bitmap so that bounds larger than one texture are still covered;
            // the shader is created once, together with the texture.
            this.texturePaint.setShader(new BitmapShader(this.texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        // The base and texture paints take the shared alpha directly. The highlight is scaled to
        // at most 115 (alpha 128 gives round(57.7) = 58), and the vignette takes the alpha
        // unchanged.
        this.basePaint.setAlpha(this.alpha);
        this.texturePaint.setAlpha(this.alpha);
        canvas.drawRect(bounds, this.basePaint);
        canvas.drawRect(bounds, this.texturePaint);
        this.highlightPaint.setAlpha(Math.round((this.alpha / 255.0f) * 115.0f));
        // Gradients are rebuilt on every draw because they are positioned from the current bounds;
        // the highlight fades from highlightColor at the top-left corner to transparent at the
        // bottom-right.
        this.highlightPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, highlightColor, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, this.highlightPaint);
        // The vignette stays clear out to 62% of the radius, then shades to shadowColor at its
        // edge. For bounds 1000 px tall the radius is 720, so shading starts about 446 px from the
        // centre.
        float radius2 = Math.max(bounds.width(), bounds.height()) * 0.72f;
        this.vignettePaint.setAlpha(Math.round((this.alpha / 255.0f) * 255.0f));
        this.vignettePaint.setShader(new RadialGradient(bounds.exactCenterX(), bounds.exactCenterY(), radius2, new int[]{0, shadowColor}, new float[]{0.62f, 1.0f}, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, this.vignettePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Clamped to 0..255, so 300 becomes 255; the new value takes effect on the next draw.
        this.alpha = Math.max(0, Math.min(255, alpha));
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter goes on all four paints so that every layer is tinted alike.
        this.basePaint.setColorFilter(colorFilter);
        this.texturePaint.setColorFilter(colorFilter);
        this.highlightPaint.setColorFilter(colorFilter);
        this.vignettePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return -1;
    }
}
