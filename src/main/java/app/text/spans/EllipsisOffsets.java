package app.text.spans;

import text.layout.TextLayoutUtilsKt;

import android.graphics.Paint;
import android.text.Layout;

import androidx.annotation.NonNull;

/**
 * Ellipsis offset utility which calculates ellipsis on both edges.
 *
 */
public final class EllipsisOffsets {

    /**
     * Ellipsis character.
     */

    public static final String ELLIPSIS = "…";

    /**
     * Calculate ellipsis offset value for the end of the line.
     *
     * @param textLayout the text layout object, should have ellipsis, rtl direction, center\right aligned
     * @param lineNumber line number to calculate offset for
     * @param paint adjusted paint state
     * @return ellipsis offset for the end of the line
     */
    public static final float getEndEllipsisOffset(
            @NonNull Layout textLayout,
            int lineNumber,
            @NonNull Paint paint
    ) {
        // Returns 0 unless the line is ellipsized, runs right to left and extends past the
        // layout's right edge.
        if (!TextLayoutUtilsKt.hasEllipsis(textLayout, lineNumber)) {
            return 0F;
        }
        if (textLayout.getParagraphDirection(lineNumber) != Layout.DIR_RIGHT_TO_LEFT) {
            return 0F;
        }
        if (textLayout.getWidth() >= textLayout.getLineRight(lineNumber)) {
            return 0F;
        }

        // x position where the ellipsis starts. The ellipsis width spans from there to the line's
        // right end, plus the width of one "…" glyph.
        var startEllipsis = textLayout.getPrimaryHorizontal(
                textLayout.getLineStart(lineNumber) + textLayout.getEllipsisStart(lineNumber)
        );
        var ellipsisWidth = (textLayout.getLineRight(lineNumber) - startEllipsis) + paint.measureText(ELLIPSIS);
        // Negative here, because the guard above ensures the line's right end exceeds the layout
        // width.
        var rightOffset = textLayout.getWidth() - textLayout.getLineRight(lineNumber);
        var leftOffset = textLayout.getWidth() - ellipsisWidth;

        var alignment = textLayout.getParagraphAlignment(lineNumber);
        // A null alignment is handled like NORMAL, and OPPOSITE also leaves the offsets unchanged.
        if (alignment != null) {
            switch (alignment) {
                case ALIGN_CENTER:
                    leftOffset /= 2;
                    break;
                case ALIGN_OPPOSITE:
                    break;
                case ALIGN_NORMAL:
                default:
                    break;
            }
        }

        // Example: width 100, lineRight 120, ellipsis start 50, glyph 10. Ellipsis width is 80,
        // right offset -20 and left offset 20, giving -40. Centered, the left offset is 10, giving
        // -30.
        return rightOffset - leftOffset;
    }


    /**
     * Calculate ellipsis offset value for the start of the line.
     *
     * @param textLayout the text layout object, should have ellipsis, ltr direction, center\right aligned
     * @param lineNumber line number to calculate offset for
     * @param paint adjusted paint state
     * @return ellipsis offset for the start of the line
     */
    public static final float getStartEllipsisOffset(
            @NonNull Layout textLayout,
            int lineNumber,
            @NonNull Paint paint
    ) {
        // Read before the guards because both the guard and the width calculation need it.
        var lineLeft = textLayout.getLineLeft(lineNumber);

        if (!TextLayoutUtilsKt.hasEllipsis(textLayout, lineNumber)) {
            return 0F;
        }
        if (textLayout.getParagraphDirection(lineNumber) != Layout.DIR_LEFT_TO_RIGHT) {
            return 0F;
        }
        // Only a line that overflows past x = 0 needs a start offset.
        if (lineLeft >= 0F) {
            return 0F;
        }


        var rightEllipsis = textLayout.getPrimaryHorizontal(
                textLayout.getLineStart(lineNumber) + textLayout.getEllipsisStart(lineNumber)
        );
        var ellipsisWidth = (rightEllipsis - lineLeft) + paint.measureText(ELLIPSIS);
        var rightOffset = textLayout.getWidth() - ellipsisWidth;
        // Amount by which the line overflows the left edge.
        var leftOffset = Math.abs(lineLeft);

        var alignment = textLayout.getParagraphAlignment(lineNumber);
        if (alignment != null) {
            switch (alignment) {
                case ALIGN_CENTER:
                    rightOffset /= 2;
                    break;
                case ALIGN_OPPOSITE:
                    break;
                case ALIGN_NORMAL:
                default:
                    break;
            }
        }

        // Example: width 100, lineLeft -20, ellipsis at 60, glyph 10. Ellipsis width is 90, right
        // offset 10 and left offset 20, giving 30. Centered, the right offset is 5, giving 25.
        return leftOffset + rightOffset;
    }
}
