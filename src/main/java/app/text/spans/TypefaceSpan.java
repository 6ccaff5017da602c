/*
 * Replaces the paint's typeface with one fixed typeface in both the measure and draw passes. Both
 * passes go through applyTypeface, so the widths laid out match the glyphs drawn.
 */
package app.text.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 0)
public final class TypefaceSpan extends MetricAffectingSpan {

    @NonNull
    public final Typeface typeface;

    @NonNull
    public final Typeface getTypeface(){
        return typeface;
    }

    /**
     * Accepts any Paint, not only TextPaint, and overwrites whatever typeface was set before.
     */
    public final void applyTypeface(Paint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint p) {
        applyTypeface(p);
    }

    public TypefaceSpan(@NonNull Typeface typeface){
        this.typeface = typeface;
    }
}
