/*
 * An immutable value pairing a border width in pixels with a color int. Equality, hashing and the
 * text form all use both fields, and copy builds a new instance instead of changing this one.
 */
package com.navercorp.fennonia.core.customspec.rules;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Px;

@StabilityInferred(parameters = 1)
public final class SEDocumentBorder {
    public static final int $stable = 0;
    public final int borderWidthPixel;
    public final int borderColor;

    public SEDocumentBorder(@Px int borderWidthPixel, int borderColor) {
        this.borderWidthPixel = borderWidthPixel;
        this.borderColor = borderColor;
    }

    // Default-argument copy: a set mask bit keeps the current value of that field
    public static SEDocumentBorder copy$default(SEDocumentBorder border, int borderWidthPixel, int borderColor, int mask, Object marker) {
        // Bit 1 controls the width and bit 2 the color. With mask 2, width 5 and color 7, the
        // result takes width 5 and keeps the border's current color. The marker is not read.
        return border.copy((mask & 1) != 0 ? border.borderWidthPixel : borderWidthPixel, (mask & 2) != 0 ? border.borderColor : borderColor);
    }

    /**
     * component1 and component2 return the width and then the color, in constructor order.
     */
    public final int component1() {
        return borderWidthPixel;
    }

    public final int component2() {
        return borderColor;
    }

    @NonNull
    public final SEDocumentBorder copy(@Px int borderWidthPixel, int borderColor) {
        return new SEDocumentBorder(borderWidthPixel, borderColor);
    }

    public final int getBorderColor() {
        return borderColor;
    }

    public final int getBorderWidthPixel() {
        return borderWidthPixel;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SEDocumentBorder)) {
            return false;
        }
        SEDocumentBorder other = (SEDocumentBorder) object;
        if (borderWidthPixel != other.borderWidthPixel) {
            return false;
        }
        return borderColor == other.borderColor;
    }

    @Override
    public int hashCode() {
        // Width 2 and color 3 hash to 2 * 31 + 3 = 65, since Integer.hashCode returns the int
        // itself.
        return Integer.hashCode(borderWidthPixel) * 31 + Integer.hashCode(borderColor);
    }

    @Override
    @NonNull
    public String toString() {
        return "SEDocumentBorder(borderWidthPixel=" + borderWidthPixel + ", borderColor=" + borderColor + ")";
    }
}
