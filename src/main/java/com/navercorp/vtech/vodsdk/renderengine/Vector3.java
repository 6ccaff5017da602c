/*
 * A mutable three-float value; like Vector2, every operation changes this vector in place.
 */
package com.navercorp.vtech.vodsdk.renderengine;

/**
 * A three-component vector (translations and offsets of the render engine).
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3(Vector3 copy) {
        set(copy);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Vector3 v) {
        set(v.x, v.y, v.z);
    }

    public void add(Vector3 v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public void subtract(Vector3 v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
    }

    public void scale(float scalar) {
        x *= scalar;
        y *= scalar;
        z *= scalar;
    }

    /**
     * For example, (1, 2, 2) gives sqrt(1 + 4 + 4) = 3.
     */
    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public void normalize() {
        float n = length();
        // A zero vector stays unchanged rather than turning into NaN.
        if (n > 0f) {
            scale(1f / n);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vector3)) return false;
        Vector3 v = (Vector3) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the floatToIntBits hash.
        return Float.compare(x, v.x) == 0 && Float.compare(y, v.y) == 0 && Float.compare(z, v.z) == 0;
    }

    @Override
    public int hashCode() {
        // The three bit patterns combine as (31*x + y)*31 + z, so the same components in another
        // order usually hash differently.
        return (31 * Float.floatToIntBits(x) + Float.floatToIntBits(y)) * 31 + Float.floatToIntBits(z);
    }

    @Override
    public String toString() {
        return "Vector3(" + x + ", " + y + ", " + z + ")";
    }
}
