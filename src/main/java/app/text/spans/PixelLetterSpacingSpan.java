/*
 * Converts a spacing given in pixels into the em-based letter spacing the paint expects, applying
 * it in both the measure and draw passes through applyLetterSpacing.
 */
package app.text.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Px;
import androidx.annotation.NonNull;

/**
 * Pixel-wise letter spacing span
 * <p>
 * Letter spacing span with pixel scale
 *
 * @property pixelSpacing letter spacing in pixel units
 */
@StabilityInferred(parameters = 1)
public final class PixelLetterSpacingSpan extends MetricAffectingSpan {

    public final float pixelSpacing;

    public final float getPixelSpacing() {
        return pixelSpacing;
    }


    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        applyLetterSpacing(ds);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint p) {
        applyLetterSpacing(p);
    }

    public final void applyLetterSpacing(TextPaint paint) {
        // Divides by text size times horizontal scale. For example, 4 px of spacing at 16 px size
        // and scale 1 gives 0.25 em. A zero width leaves the paint's spacing unchanged instead of
        // dividing by zero.
        float fontPixelWidth = paint.getTextSize() * paint.getTextScaleX();
        if (fontPixelWidth != 0F) {
            paint.setLetterSpacing(pixelSpacing / fontPixelWidth);
        }
    }

    public PixelLetterSpacingSpan(@Px float pixelSpacing){
        this.pixelSpacing = pixelSpacing;
    }
}
