package app.text.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public class BaselineShiftSpan extends MetricAffectingSpan {
    /**
     * Parameters to adjust baseline using height ratio.
     *
     * It is ratio against ascent value. Negative ratio will move baseline up,
     * and positive ratio will move baseline down.
     *
     * For example
     *   ratio 0: no change
     *   ratio -1.0f: move baseline up for ascent amount
     *   ratio 1.0f: move baseline down for ascent amount
     *
     * @property ratio negative value will move baseline up positive value will move baseline down.
     */
    public final float ratio;

    public final float getRatio(){
        return this.ratio;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
        // Accumulates with shifts from other spans instead of replacing them. Example: ascent -20
        // and ratio 0.33 give ceil(-6.6) = -6.
        tp.baselineShift += (int) Math.ceil(tp.ascent() * ratio);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint textPaint) {
        // The same shift is applied when measuring so that layout matches what is drawn.
        textPaint.baselineShift += (int) Math.ceil(textPaint.ascent() * ratio);
    }




    public BaselineShiftSpan(float ratio){
        this.ratio = ratio;
    }
}
