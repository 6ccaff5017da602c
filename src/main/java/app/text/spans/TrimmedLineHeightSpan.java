package app.text.spans;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Line height span for a paragraph which can trim the extra space above the first line
 * and below the last line.
 *
 *
 * @property lineHeight line height for the paragraph
 * @property trimTop should top be cut
 * @property trimBottom should bottom be cut
 * @property topRatio share of the extra space put above the line, or -1 to use the font's ascent share
 *
 */
@StabilityInferred(parameters = 0)
public final class TrimmedLineHeightSpan implements LineHeightSpan {

    /**
     * Affected paragraph area begin (included).
     */
    public final int spanStart;
    /**
     * Affected paragraph area end (included).
     */
    public final int spanEnd;

    public final boolean trimTop;
    public final boolean trimBottom;
    public final float topRatio;

    /**
     * Integer.MIN_VALUE marks metrics not yet computed. They are derived from the first line seen
     * and reused for every later line.
     */
    public int firstAscent = Integer.MIN_VALUE;
    public int middleAscent = Integer.MIN_VALUE;
    public int middleDescent = Integer.MIN_VALUE;
    public int lastDescent = Integer.MIN_VALUE;

    public final float lineHeight;
    public int topExtra;
    public final int getTopExtra(){
        return topExtra;
    }
    public int bottomExtra;
    public final int getBottomExtra(){
        return bottomExtra;
    }

    @Override
    public void chooseHeight(@NonNull CharSequence text, int start, int end, int spanStartV, int lineHeight, @NonNull Paint.FontMetricsInt fm) {
        if (FontMetricsUtils.getFontMetricsHeight(fm) <= 0) {
            return;
        }
        // A line starting at spanStart is the paragraph's first line, and one ending at spanEnd is
        // its last.
        boolean isStartSpanMatch = start == spanStart;
        boolean isContinuationSpanMatch = end == spanEnd;

        // A single-line paragraph with both edges trimmed keeps its font metrics.
        if (isStartSpanMatch && isContinuationSpanMatch && trimTop && trimBottom) {
            return;
        }

        // Computed once only. A later line with a different font still receives the first line's
        // values.
        if (firstAscent == Integer.MIN_VALUE) {
            computeMetrics(fm);
        }

        fm.ascent = isStartSpanMatch ? firstAscent : middleAscent;
        fm.descent = isContinuationSpanMatch ? lastDescent : middleDescent;
    }

    /**
     * Gives text container span (e.g. for offset calculation)
     *
     * @param newSpanStart Affected text area start (included).
     * @param newSpanEnd Affected text area end (included).
     * @param newTrimTop Set trim top for the specified start span.
     * @return new span with saved state or updated range\flag
     */
    @NonNull
    public final TrimmedLineHeightSpan withRange(int newSpanStart, int newSpanEnd, boolean newTrimTop) {
        // The copy starts with metrics not yet computed and derives them again on its first
        // chooseHeight.
        TrimmedLineHeightSpan newSpan = new TrimmedLineHeightSpan(
                lineHeight,
                newSpanStart,
                newSpanEnd,
                newTrimTop,
                trimBottom,
                topRatio
        );
        return newSpan;
    }

    public final void computeMetrics(Paint.FontMetricsInt fm) {
        int requiredHeight = (int) Math.ceil(lineHeight);
        int excessHeight = requiredHeight - FontMetricsUtils.getFontMetricsHeight(fm);

        int ascentPart;
        float ratio = topRatio;
        // -1 means splitting by the font's own ascent share. Example: ascent -16 over height 20
        // gives 0.8.
        if (ratio == -1f) {
            ratio = Math.abs((float) fm.ascent) / FontMetricsUtils.getFontMetricsHeight(fm);
        }

        // Example: lineHeight 30 with metrics -16/4 gives excess 10. Ratio 0.8 adds ceil(10 × 0.2)
        // = 2 below, so lines get descent 6 and ascent -24, with 8 of the excess above.
        ascentPart = (int) (excessHeight <= 0 ? Math.ceil(excessHeight * ratio) : Math.ceil(excessHeight * (1 - ratio)));
        int descentPart = fm.descent;

        int firstLineBottom = descentPart + ascentPart;
        middleDescent = firstLineBottom;
        middleAscent = firstLineBottom - requiredHeight;
        // With trimTop the first line keeps the font ascent, and with trimBottom the last line
        // keeps the font descent. The extras then record how much was added: 8 above and 2 below
        // in the example, or 0 where trimmed.
        firstAscent = trimTop ? fm.ascent : middleAscent;
        lastDescent = trimBottom ? descentPart : middleDescent;
        topExtra = fm.ascent - firstAscent;
        bottomExtra = lastDescent - descentPart;
    }

        public final float getLineHeight(){
            return lineHeight;
        }

        public final boolean isTrimBottom(){
            return trimBottom;
        }


    public TrimmedLineHeightSpan(float lineHeight, int spanStart, int spanEnd, boolean trimTop, boolean trimBottom, @FloatRange(from = -1.0, to = 1.0) float topRatio) {
        this.lineHeight = lineHeight;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.trimTop = trimTop;
        this.trimBottom = trimBottom;
        this.topRatio = topRatio;

        this.firstAscent = Integer.MIN_VALUE;
        this.middleAscent = Integer.MIN_VALUE;
        this.middleDescent = Integer.MIN_VALUE;
        this.lastDescent = Integer.MIN_VALUE;

        // topRatio must lie in [0, 1] or be exactly -1, because other values would give a negative
        // or oversized share of the extra space.
        if (!(((0.0f <= topRatio) && (topRatio <= 1.0f)) || topRatio == -1f)) {
            throw new IllegalStateException("topRatio should be in [0..1] range or -1".toString());
        };
    }
}
