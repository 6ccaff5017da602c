/*
 * A plain holder for four floats with no arithmetic; the empty constructor leaves every component
 * at 0.
 */
package com.navercorp.vtech.vodsdk.renderengine;

/**
 * A four-component vector (vec4 uniforms such as colours).
 */
public class Vector4 {
    public float x;
    public float y;
    public float z;
    public float w;

    public Vector4() {
    }

    public Vector4(float x, float y, float z, float w) {
        set(x, y, z, w);
    }

    /** (1, 1, 1, 1): opaque white. */
    public static Vector4 one() {
        // Each call returns a new instance, so callers may change it without affecting others.
        return new Vector4(1f, 1f, 1f, 1f);
    }

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
