package com.navercorp.vtech.vodsdk.renderengine;

/**
 * A 3x3 matrix in column-major order, as glUniformMatrix3fv takes it (colour conversion matrices).
 */
public class Matrix3 {
    public final float[] m = new float[9];

    public Matrix3() {
        setIdentity();
    }

    /** The nine values in column-major order. */
    public Matrix3(float[] values) {
        System.arraycopy(values, 0, m, 0, 9);
    }

    public Matrix3(Matrix3 copy) {
        this(copy.m);
    }

    public void setIdentity() {
        for (int i = 0; i < 9; i++) {
            m[i] = (i % 4 == 0) ? 1f : 0f;
        }
    }
}
