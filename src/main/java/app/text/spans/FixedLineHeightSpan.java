package app.text.spans;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

/**
 * Line height span.
 * <p/>
 * Sets exact line height value for the affected lines including ascent part (it is negative value).
 * <p/>
 *
 * @property lineHeight line height in pixels
 */
@StabilityInferred(parameters = 1)
public final class FixedLineHeightSpan implements LineHeightSpan {

    public final float lineHeight;

    @Override
    public void chooseHeight(@NonNull CharSequence text, int start, int end, int spanStartV, int lineHeight, @NonNull Paint.FontMetricsInt fm) {
        int originalHeight = FontMetricsUtils.getFontMetricsHeight(fm);
        // Metrics with no height are left unchanged, which avoids dividing by zero below.
        if (originalHeight <= 0) {
            return;
        }

        int requiredHeight = (int) Math.ceil(this.lineHeight);
        // Scales descent by the same factor as the whole height, then gives the rest to ascent.
        // Example: ascent -16, descent 4, lineHeight 30 give ratio 1.5, descent 6 and ascent -24.
        // Top and bottom are not changed.
        float changeRatio = (1F * requiredHeight) / originalHeight;

        int requiredDescent = (int) Math.ceil(fm.descent * (double) changeRatio);

        fm.descent = requiredDescent;
        fm.ascent = requiredDescent - requiredHeight;
        return;
    }

    public final float getLineHeight(){
        return lineHeight;
    }



    public FixedLineHeightSpan(float lineHeight){
        this.lineHeight = lineHeight;
    }
}
