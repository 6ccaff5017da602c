/*
 * Mutable width and height pair with value equality, a copy method and component accessors for
 * destructuring. Equality and hash depend on the mutable fields, so changing a Size2 while it is
 * used as a hash key loses it.
 */
package com.naver.prismplayer.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Size2 {
    public int width;
    public int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // default-argument form of copy: mask bit 1 keeps width, bit 2 keeps height
    public static Size2 copy$default(Size2 size, int width, int height, int mask, Object marker) {
        // Example: called on 10x20 with width 99, height 5 and mask 1, this returns 10x5.
        return size.copy((mask & 1) != 0 ? size.width : width, (mask & 2) != 0 ? size.height : height);
    }

    public final int component1() {
        return width;
    }

    public final int component2() {
        return height;
    }

    @NonNull
    public final Size2 copy(int width, int height) {
        return new Size2(width, height);
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Size2)) {
            return false;
        }
        Size2 size = (Size2) other;
        if (width != size.width) {
            return false;
        }
        return height == size.height;
    }

    @Override
    public int hashCode() {
        // For 3x4 this gives 3*31 + 4 = 97, consistent with equals since both use only the two
        // fields.
        return Integer.hashCode(width) * 31 + Integer.hashCode(height);
    }

    @Override
    @NonNull
    public String toString() {
        // For example, 3x4 prints Size(width=3, height=4).
        return "Size(width=" + width + ", height=" + height + ")";
    }
}
