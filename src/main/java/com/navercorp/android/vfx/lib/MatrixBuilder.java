package com.navercorp.android.vfx.lib;

import android.renderscript.Matrix4f;

/**
 * Builds the display matrix of a transform: scale, then rotation (degrees, about z), then translation.
 */
public class MatrixBuilder {
    public Matrix4f build(float translateX, float translateY, float scaleX, float scaleY, float rotation) {
        Matrix4f matrix = new Matrix4f();
        matrix.loadIdentity();
        matrix.translate(translateX, translateY, 0.0f);
        matrix.rotate(rotation, 0.0f, 0.0f, 1.0f);
        matrix.scale(scaleX, scaleY, 1.0f);
        return matrix;
    }
}
