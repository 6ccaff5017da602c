/*
 * Applies one font feature settings string to the paint in both the measure and the draw pass, so
 * laid-out widths and rendered glyphs use the same features. The string is passed unchanged to
 * TextPaint.setFontFeatureSettings.
 */
package app.text.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class FontFeatureSpan extends MetricAffectingSpan {

    @NonNull
    public final String fontFeatureSettings;

    public FontFeatureSpan(@NonNull String fontFeatureSettings){
        this.fontFeatureSettings = fontFeatureSettings;
    }

    @NonNull
    public final String getFontFeatureSettings(){
        return fontFeatureSettings;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
            tp.setFontFeatureSettings(fontFeatureSettings);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint textPaint) {
            textPaint.setFontFeatureSettings(fontFeatureSettings);
    }

}
