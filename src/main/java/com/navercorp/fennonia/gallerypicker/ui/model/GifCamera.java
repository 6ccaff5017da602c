/*
 * A gallery entry that carries no data and is used through the shared INSTANCE. Because it has no
 * fields, equals accepts any GifCamera and hashCode returns a constant. Comparisons and hash
 * lookups therefore work even for an instance created apart from INSTANCE.
 */
package com.navercorp.fennonia.gallerypicker.ui.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class GifCamera implements GalleryEntry {
    @NonNull
    public static final GifCamera INSTANCE;
    public static final int $stable = 0;

    @Override
    @NonNull
    public String toString() {
        return "GifCamera";
    }

    @Override
    public int hashCode() {
        return 1708411025;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof GifCamera) {
                GifCamera that = (GifCamera)other;
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    static {
        GifCamera instance = new GifCamera();
        INSTANCE = instance;
    }
}
