/*
 * A mutable two-float value whose operations change it in place and return nothing; copy it with
 * the copy constructor first when the original must stay.
 */
package com.navercorp.vtech.vodsdk.renderengine;

/**
 * A two-component vector (points, sizes, scales of the render engine).
 */
public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        set(x, y);
    }

    public Vector2(Vector2 copy) {
        set(copy);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(Vector2 v) {
        set(v.x, v.y);
    }

    public void add(Vector2 v) {
        x += v.x;
        y += v.y;
    }

    public void subtract(Vector2 v) {
        x -= v.x;
        y -= v.y;
    }

    public void scale(float scalar) {
        x *= scalar;
        y *= scalar;
    }

    /** Scales each component by the matching component of the given vector. */
    public void scale(Vector2 v) {
        x *= v.x;
        y *= v.y;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * This is the Euclidean distance, e.g. from (0, 0) to (3, 4) it is sqrt(9 + 16) = 5.
     */
    public float distance(Vector2 v) {
        float dx = v.x - x;
        float dy = v.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void normalize() {
        float n = length();
        // A zero vector stays (0, 0) instead of becoming NaN from a division by zero.
        if (n > 0f) {
            scale(1f / n);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches the
        // bit-based hashCode. Because the fields are mutable, changing a vector held in a hash set
        // loses it there.
        if (!(o instanceof Vector2)) return false;
        Vector2 v = (Vector2) o;
        return Float.compare(x, v.x) == 0 && Float.compare(y, v.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "Vector2(" + x + ", " + y + ")";
    }
}
