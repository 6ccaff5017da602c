/*
 * An immutable pair of doubles with data-class style members: component accessors, copy, a masked
 * copy$default, and equality and hashing by value. getPercentXValue and component1 both return
 * percentX, and getPercentYValue and component2 both return percentY.
 */
package com.navercorp.android.fennonia.editor.imagetag;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@StabilityInferred(parameters = 1)
public final class PercentPoint {

    public final double percentX;
    public final double percentY;

    public PercentPoint(double percentX, double percentY) {
        this.percentX = percentX;
        this.percentY = percentY;
    }

    // Kotlin copy with default arguments: bit 0 keeps percentX, bit 1 keeps percentY
    public static PercentPoint copy$default(PercentPoint point, double percentX, double percentY, int mask, Object marker) {
        // Example: with point (0.2, 0.7), copy$default(point, 0.9, 0.4, 1, null) keeps X and
        // yields (0.2, 0.4); mask 3 returns an equal copy. The marker argument is never read.
        return point.copy((mask & 1) != 0 ? point.percentX : percentX, (mask & 2) != 0 ? point.percentY : percentY);
    }

    public final double component1() {
        return this.percentX;
    }

    public final double component2() {
        return this.percentY;
    }

    @NonNull
    public final PercentPoint copy(double percentX, double percentY) {
        return new PercentPoint(percentX, percentY);
    }

    public final double getPercentXValue() {
        return this.percentX;
    }

    public final double getPercentYValue() {
        return this.percentY;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PercentPoint)) {
            return false;
        }
        PercentPoint point = (PercentPoint) other;
        // Double.compare rather than == makes NaN equal to NaN and 0.0 unequal to -0.0, the same
        // rule Double.hashCode follows, so equal points always hash alike.
        if (Double.compare(this.percentX, point.percentX) != 0) {
            return false;
        }
        return Double.compare(this.percentY, point.percentY) == 0;
    }

    @Override
    public int hashCode() {
        // The factor 31 makes the order matter, so swapping X and Y gives a different hash unless
        // both halves hash the same.
        return Double.hashCode(this.percentX) * 31 + Double.hashCode(this.percentY);
    }

    @NonNull
    @Override
    public String toString() {
        return "StartSearchData(percentX=" + this.percentX + ", percentY=" + this.percentY + ")";
    }
}
