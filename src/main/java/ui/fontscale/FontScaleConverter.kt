/*
 * Converts font sizes between sp and dp through two parallel lookup tables, interpolating linearly
 * between neighboring entries. Both directions share interpolateSegment and differ only in which
 * table is searched and which is read. Because lookup uses binarySearch, the tables must be sorted
 * ascending. Equality and hashing compare the contents of the two tables, not the array
 * references.
 */
package ui.fontscale

import androidx.annotation.RestrictTo
import androidx.compose.ui.unit.fontscaling.FontScaleConverter as ScaleConverter
import androidx.compose.ui.unit.fontscaling.MathUtils
import kotlin.math.abs
import kotlin.math.sign

/**
 * Converts between sp and dp by linear interpolation over the given lookup tables.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FontScaleConverter @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) constructor(
    public val fromSpValues: FloatArray,
    public val toDpValues: FloatArray
) : ScaleConverter {

    init {
        // Equal lengths let any index found in one table be read from the other, and a nonempty
        // table gives the last-entry fallback something to read.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    /* Convert dp to sp. */
    override fun convertDpToSp(dp: Float): Float {
        return interpolateSegment(dp, toDpValues, fromSpValues)
    }

    /* Convert sp to dp. */
    override fun convertSpToDp(sp: Float): Float {
        return interpolateSegment(sp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (this::class.java !== other::class.java) return false
        other as FontScaleConverter
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, " +
            "toDpValues=${toDpValues.contentToString()}}"
    }

    public companion object {
        /**
         * Looks up [scalar] in [inArr] and interpolates the matching value in [outArr];
         * values beyond the table are scaled by the ratio of the last entries.
         */
        private fun interpolateSegment(
            scalar: Float,
            inArr: FloatArray,
            outArr: FloatArray
        ): Float {
            // Only the magnitude is looked up, and the sign is put back afterwards, so negative
            // sizes mirror positive ones.
            val absValue = abs(scalar)
            val signValue = sign(scalar)

            var index = inArr.binarySearch(absValue)
            if (index >= 0) {
                return signValue * outArr[index]
            }
            // A miss returns minus the insertion point minus one; searching 1.5 in [1, 2, 3]
            // returns -2, which gives insertion point 1.
            index = -(index + 1)

            // Beyond the last entry, the value is scaled by the last out/in ratio; with a table
            // ending at 3→6, an input of 4 gives 8, and the sign is kept because scalar itself is
            // multiplied.
            if (index - 1 >= inArr.size - 1) {
                val inEnd = inArr[inArr.size - 1]
                val outEnd = outArr[inArr.size - 1]
                return if (inEnd == 0f) 0f else scalar * (outEnd / inEnd)
            }

            val inStart: Float
            val outStart: Float
            val inEnd: Float
            val outEnd: Float
            // Below the first entry, interpolation runs from the origin (0,0) up to the first
            // pair.
            if (index - 1 == -1) {
                inStart = 0f
                outStart = 0f
                inEnd = inArr[0]
                outEnd = outArr[0]
            } else {
                inStart = inArr[index - 1]
                inEnd = inArr[index]
                outStart = outArr[index - 1]
                outEnd = outArr[index]
            }
            // constrainedMap places absValue within [inStart, inEnd] and maps that position onto
            // [outStart, outEnd]; for example, 1.5 between 1→2 and 2→4 gives 3.
            return signValue * MathUtils.constrainedMap(outStart, outEnd, inStart, inEnd, absValue)
        }
    }
}
