package app.text.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import Nullability.NonNull2;

@StabilityInferred(parameters = 1)
public final class FontFeatureSpan extends MetricAffectingSpan {

    @NonNull2
    public final String fontFeatureSettings;

    public FontFeatureSpan(@NonNull2 String fontFeatureSettings){
        this.fontFeatureSettings = fontFeatureSettings;
    }

    @NonNull2
    public final String getFontFeatureSettings(){
        return fontFeatureSettings;
    }

    /**
     * Replaces any feature settings already on the paint instead of merging with them.
     */
    @Override
    public void updateDrawState(@NonNull2 TextPaint tp) {
            tp.setFontFeatureSettings(fontFeatureSettings);
    }

    @Override
    public void updateMeasureState(@NonNull2 TextPaint textPaint) {
            // Applied during measurement too, so widths are computed with the same features that
            // are drawn.
            textPaint.setFontFeatureSettings(fontFeatureSettings);
    }

}
