package com.navercorp.vtech.vodsdk.renderengine;

/**
 * A 4x4 transform matrix. {@link #m} holds the sixteen values in column-major order, as
 * glUniformMatrix4fv takes them with transpose false. Products follow the usual convention:
 * {@code a * b} applies {@code b} to a vector first.
 */
public class Matrix {
    public final float[] m = new float[16];

    /** The identity matrix. */
    public Matrix() {
        setIdentity();
    }

    /** Values given row by row (m11 m12 m13 m14 is the first row). */
    public Matrix(float m11, float m12, float m13, float m14,
                  float m21, float m22, float m23, float m24,
                  float m31, float m32, float m33, float m34,
                  float m41, float m42, float m43, float m44) {
        m[0] = m11; m[4] = m12; m[8] = m13; m[12] = m14;
        m[1] = m21; m[5] = m22; m[9] = m23; m[13] = m24;
        m[2] = m31; m[6] = m32; m[10] = m33; m[14] = m34;
        m[3] = m41; m[7] = m42; m[11] = m43; m[15] = m44;
    }

    /** The sixteen values in column-major order. */
    public Matrix(float[] values) {
        System.arraycopy(values, 0, m, 0, 16);
    }

    public Matrix(Matrix copy) {
        this(copy.m);
    }

    public static Matrix identity() {
        return new Matrix();
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            m[i] = (i % 5 == 0) ? 1f : 0f;
        }
    }

    public void set(Matrix other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    /** dst = a * b; dst may be a or b. */
    public static void multiply(Matrix a, Matrix b, Matrix dst) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += a.m[k * 4 + row] * b.m[col * 4 + k];
                }
                r[col * 4 + row] = sum;
            }
        }
        System.arraycopy(r, 0, dst.m, 0, 16);
    }

    /** this = this * other. */
    public void multiply(Matrix other) {
        multiply(this, other, this);
    }

    /** An orthographic projection centred on the origin, width by height. */
    public static void createOrthographic(float width, float height, float zNear, float zFar, Matrix dst) {
        float halfWidth = width / 2f;
        float halfHeight = height / 2f;
        createOrthographicOffCenter(-halfWidth, halfWidth, -halfHeight, halfHeight, zNear, zFar, dst);
    }

    /** An orthographic projection mapping [left, right] x [bottom, top] x [-zNear, -zFar] to clip space. */
    public static void createOrthographicOffCenter(float left, float right, float bottom, float top,
                                                   float zNear, float zFar, Matrix dst) {
        dst.setIdentity();
        dst.m[0] = 2f / (right - left);
        dst.m[5] = 2f / (top - bottom);
        dst.m[10] = -2f / (zFar - zNear);
        dst.m[12] = -(right + left) / (right - left);
        dst.m[13] = -(top + bottom) / (top - bottom);
        dst.m[14] = -(zFar + zNear) / (zFar - zNear);
    }

    public static void createTranslation(float x, float y, float z, Matrix dst) {
        dst.setIdentity();
        dst.m[12] = x;
        dst.m[13] = y;
        dst.m[14] = z;
    }

    public static void createScale(float x, float y, float z, Matrix dst) {
        dst.setIdentity();
        dst.m[0] = x;
        dst.m[5] = y;
        dst.m[10] = z;
    }

    /** A rotation by angle radians about the z axis (counter-clockwise seen from +z). */
    public static void createRotationZ(float angle, Matrix dst) {
        dst.setIdentity();
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        dst.m[0] = c;
        dst.m[1] = s;
        dst.m[4] = -s;
        dst.m[5] = c;
    }

    /** this = this * T(x, y, z). */
    public void translate(float x, float y, float z) {
        Matrix t = new Matrix();
        createTranslation(x, y, z, t);
        multiply(t);
    }

    public void translate(Vector3 v) {
        translate(v.x, v.y, v.z);
    }

    /** this = this * S(x, y, z). */
    public void scale(float x, float y, float z) {
        Matrix s = new Matrix();
        createScale(x, y, z, s);
        multiply(s);
    }

    public void scale(float value) {
        scale(value, value, value);
    }

    /** this = this * Rz(angle). */
    public void rotateZ(float angle) {
        Matrix r = new Matrix();
        createRotationZ(angle, r);
        multiply(r);
    }

    /** Transforms the point (x, y, z, 1) and writes the first three components to dst. */
    public void transformPoint(float x, float y, float z, Vector3 dst) {
        dst.set(m[0] * x + m[4] * y + m[8] * z + m[12],
                m[1] * x + m[5] * y + m[9] * z + m[13],
                m[2] * x + m[6] * y + m[10] * z + m[14]);
    }
}
