package app.text.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

/**
 * Skew text horizontally.
 *
 * <p>Adds the skew to the paint's current horizontal skew. For negative values, the glyph leans to the right.</p>
 *
 * @property skewX value to skew
 */
@StabilityInferred(parameters = 1)
public class SkewXSpan extends MetricAffectingSpan {


    public final float skewX;

    public final float getSkewX(){
        return this.skewX;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
        // Adds to the paint's current skew so nested spans accumulate. Example: 0.25 over -0.25
        // gives 0.
        tp.setTextSkewX(skewX + tp.getTextSkewX());
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint textPaint) {
        // Applied during measurement too, so measured widths include the skew that is drawn.
        textPaint.setTextSkewX(skewX + textPaint.getTextSkewX());
    }


    public SkewXSpan (float skewX){
        this.skewX = skewX;
    }
}
