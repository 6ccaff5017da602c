package app.text.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

/**
 * A CharacterStyle changes drawing only, so text measurement is unaffected.
 */
@StabilityInferred(parameters = 1)
public final class DecorationSpan extends CharacterStyle{

    /**
     * If the text should be underlined or not.
     *
     * @property underline if the text should be underlined.
     */
    public final boolean underline;

    /**
     * If the text should have a line across the text or not.
     *
     * @property strikeThrough if the text should have a line across the text.
     */
    public final boolean strikeThrough;

    public final boolean getStrikeThrough(){
        return strikeThrough;
    }

    public final boolean getUnderline(){
        return underline;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
            // Both flags are set explicitly, so a false value clears an underline or
            // strike-through set by an earlier span.
            tp.setUnderlineText(underline);
            tp.setStrikeThruText(strikeThrough);
    }

    public DecorationSpan(boolean underline, boolean strikeThrough){
        this.underline = underline;
        this.strikeThrough = strikeThrough;
    }
}
