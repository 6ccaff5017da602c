/*
 * Sets the paint's letter spacing, in the em units TextPaint.setLetterSpacing takes, in both the
 * measure and draw passes. It overwrites any earlier spacing rather than adding to it.
 */
package app.text.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class LetterSpacingSpan extends MetricAffectingSpan {

    public final float letterSpacing;

    public final float getLetterSpacing(){
        return letterSpacing;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
            textPaint.setLetterSpacing(letterSpacing);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint textPaint) {
        textPaint.setLetterSpacing(letterSpacing);
    }

    public LetterSpacingSpan(float letterSpacing){
        this.letterSpacing = letterSpacing;
    }

}
