/*
 * Four quarter-turn rotations, each with a degree value and an index from 0 to 3. Arithmetic is
 * done on the index and wrapped with a mask of 3, so increase and decrease always land on a valid
 * rotation.
 */
package com.linecorp.andromeda.render.common;

import androidx.annotation.NonNull;

public enum RenderRotation {
    ORIENTATION_0(0, 0), ORIENTATION_90(90, 1), ORIENTATION_180(180, 2), ORIENTATION_270(270, 3);

    public final int degree, normalized;

    private static final RenderRotation[] rotations = new RenderRotation[]{ORIENTATION_0, ORIENTATION_90, ORIENTATION_180, ORIENTATION_270};

    RenderRotation(final int degree, final int normalized) {
        this.degree = degree;
        this.normalized = normalized;
    }

    public static RenderRotation fromDegree(final int value) {
        final int degree;
        if (value < 0) {
            // Negative angles are turned positive first: -90 gives (360 - 90) / 90 = 3, so
            // ORIENTATION_270. Angles between steps round down, so 100 gives 1.
            degree = (360 - (-value % 360)) / 90;
        } else {
            degree = (value % 360) / 90;
        }
        return fromNormalized(degree);
    }

    public static RenderRotation fromNormalized(final int value) {
        // The mask keeps the index within 0..3, including negatives: -2 & 3 = 2, and 4 & 3 = 0.
        return rotations[value & 3];
    }

    @NonNull
    public RenderRotation decrease(@NonNull final RenderRotation rhs) {
        // For example, 90 decreased by 270 gives 1 - 3 = -2, which wraps to 2, so ORIENTATION_180.
        return fromNormalized(normalized - rhs.normalized);
    }

    public int getDegreeOrientation() {
        return degree;
    }

    public int getNormalizedOrientation() {
        return normalized;
    }

    @NonNull
    public RenderRotation increase(@NonNull final RenderRotation rhs) {
        return fromNormalized(normalized + rhs.normalized);
    }
}
