/*
 * Builds one Android ColorMatrix from four float settings and applies it to an ImageView as a
 * color filter. A setting left at exactly 1.0 is skipped. The others are chained in a fixed order:
 * saturation first, then an equal RGB scale, then a temperature tint, then brightness. The array
 * and the two matrices held in fields are scratch space that every applyTo call overwrites. When
 * no setting differs from 1.0, the view's filter is cleared instead.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ColorAdjuster {

    /**
     * Each setting is neutral at 1.0. applyTo compares with !=, so any other value turns that step
     * on, even one within rounding of 1.0.
     */
    public float brightness = 1.0f;
    public float saturation = 1.0f;
    public float rgbScale = 1.0f;
    public float temperature = 1.0f;

    public final float[] matrixValues = new float[20];
    public final android.graphics.ColorMatrix resultMatrix = new android.graphics.ColorMatrix();
    public final android.graphics.ColorMatrix tempMatrix = new android.graphics.ColorMatrix();

    public final void applyTo(ImageView imageView) {
        android.graphics.ColorMatrix finalMatrix = resultMatrix;
        // Resetting to identity keeps one call's result from carrying into the next. If saturation
        // is off, the later steps concatenate onto this identity.
        resultMatrix.reset();
        boolean hasChange = false;

        // Apply saturation
        if (saturation != 1.0f) {
            float sat = saturation;
            // Each output channel gets the same weighted mix of red, green and blue scaled by 1 -
            // sat, plus sat times itself. With sat 0 every row becomes 0.2999, 0.587, 0.114, so
            // all three channels come out equal. With sat 2 the red row is 1.7001, -0.587, -0.114.
            float lum = 1.0f - sat;
            float redLum = 0.2999f * lum;
            float greenLum = 0.587f * lum;
            float blueLum = 0.114f * lum;
            matrixValues[0] = redLum + sat; matrixValues[1] = greenLum; matrixValues[2] = blueLum; matrixValues[3] = 0; matrixValues[4] = 0;
            matrixValues[5] = redLum; matrixValues[6] = greenLum + sat; matrixValues[7] = blueLum; matrixValues[8] = 0; matrixValues[9] = 0;
            matrixValues[10] = redLum; matrixValues[11] = greenLum; matrixValues[12] = blueLum + sat; matrixValues[13] = 0; matrixValues[14] = 0;
            matrixValues[15] = 0; matrixValues[16] = 0; matrixValues[17] = 0; matrixValues[18] = 1; matrixValues[19] = 0;
            // Saturation is the first step, so it sets the matrix outright instead of
            // concatenating.
            finalMatrix.set(matrixValues);
            hasChange = true;
        }

        // Apply RGB scale
        if (rgbScale != 1.0f) {
            tempMatrix.setScale(rgbScale, rgbScale, rgbScale, 1);
            // postConcat places the new matrix after the existing one, so the scale acts on the
            // already saturated colors.
            finalMatrix.postConcat(tempMatrix);
            hasChange = true;
        }

        // Apply color temperature
        if (temperature != 1.0f) {
            float temp = temperature;
            // Values at or below zero are clamped to 0.01 so the division below stays finite. 0.01
            // gives kelvin 500000 and temp100 5000, which takes the upper branches.
            if (temp <= 0) temp = 0.01f;
            float kelvin = 5000.0f / temp;
            float temp100 = kelvin / 100.0f;

            float red, green, blue;

            if (temp100 <= 66) {
                red = 255f;
                green = (float) Math.log(temp100) * 99.4708f - 161.11957f;
            } else {
                float t2 = temp100 - 60;
                red = (float) Math.pow(t2, -0.13320475816726685) * 329.69873f;
                green = (float) Math.pow(t2, 0.07551485300064087) * 288.12216f;
            }

            if (temp100 >= 66) {
                blue = 255f;
            } else if (temp100 <= 19) {
                blue = 0f;
            } else {
                blue = (float) Math.log(temp100 - 10) * 138.51773f - 305.0448f;
            }

            // Each channel is held within 0 to 255 before it is divided by its reference.
            red = Math.min(255, Math.max(red, 0));
            green = Math.min(255, Math.max(green, 0));
            blue = Math.min(255, Math.max(blue, 0));

            // The reference channels are what the same formulas give at temp100 50, which a
            // temperature of 1.0 produces. They come out as red 255, green about 228.0 and blue
            // about 205.9, so that setting would give gains of 1.
            float refRed = 255f;
            float refGreen = (float) Math.log(50) * 99.4708f - 161.11957f;
            float refBlue = (float) Math.log(40) * 138.51773f - 305.0448f;

            refRed = Math.min(255, Math.max(refRed, 0));
            refGreen = Math.min(255, Math.max(refGreen, 0));
            refBlue = Math.min(255, Math.max(refBlue, 0));

            // Worked example: temperature 2 gives temp100 25, red 255, green about 159.1 and blue
            // about 70.1. The gains are then 1, about 0.698 and about 0.340.
            float r = red / refRed;
            float g = green / refGreen;
            float b = blue / refBlue;

            matrixValues[0] = r; matrixValues[1] = 0; matrixValues[2] = 0; matrixValues[3] = 0; matrixValues[4] = 0;
            matrixValues[5] = 0; matrixValues[6] = g; matrixValues[7] = 0; matrixValues[8] = 0; matrixValues[9] = 0;
            matrixValues[10] = 0; matrixValues[11] = 0; matrixValues[12] = b; matrixValues[13] = 0; matrixValues[14] = 0;
            matrixValues[15] = 0; matrixValues[16] = 0; matrixValues[17] = 0; matrixValues[18] = 1; matrixValues[19] = 0;

            tempMatrix.set(matrixValues);
            finalMatrix.postConcat(tempMatrix);
            hasChange = true;
        }

        // Apply brightness (multiply by brightness)
        if (brightness != 1.0f) {
            // Brightness multiplies red, green and blue by the same factor and leaves alpha alone.
            // It is the last step, applied after the tint.
            float b = brightness;
            matrixValues[0] = b; matrixValues[1] = 0; matrixValues[2] = 0; matrixValues[3] = 0; matrixValues[4] = 0;
            matrixValues[5] = 0; matrixValues[6] = b; matrixValues[7] = 0; matrixValues[8] = 0; matrixValues[9] = 0;
            matrixValues[10] = 0; matrixValues[11] = 0; matrixValues[12] = b; matrixValues[13] = 0; matrixValues[14] = 0;
            matrixValues[15] = 0; matrixValues[16] = 0; matrixValues[17] = 0; matrixValues[18] = 1; matrixValues[19] = 0;
            tempMatrix.set(matrixValues);
            finalMatrix.postConcat(tempMatrix);
            hasChange = true;
        }

        // When every setting is 1.0 the filter is cleared, so a filter set by an earlier call does
        // not stay on the view.
        if (hasChange) {
            imageView.setColorFilter(new android.graphics.ColorMatrixColorFilter(finalMatrix));
        } else {
            imageView.clearColorFilter();
        }
    }

}
