package app.text.spans;

import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * Font metrics util method
 * <p>
 * Calculate font metrics height.
 *
 */
public final class FontMetricsUtils {

    /**
     * Calculate font metrics height by its descent and ascent values.
     * @receiver font metrics object
     * @return vertical difference between ascent and descent coordinates
     */
    public static final int getFontMetricsHeight(@NonNull Paint.FontMetricsInt ft) {
        // Ascent is negative, so the result is positive. Example: descent 4 and ascent -16 give
        // 20. Top, bottom and leading are not counted.
        return ft.descent - ft.ascent;
    }
}
