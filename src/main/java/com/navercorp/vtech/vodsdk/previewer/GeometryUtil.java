package com.navercorp.vtech.vodsdk.previewer;

/**
 * Plane geometry for stroke drawing.
 */
public final class GeometryUtil {

    private GeometryUtil() {
    }

    /** Distance from (x1, y1) to (x2, y2). */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Direction from (x1, y1) to (x2, y2) in radians, such that a step of length d along it moves
     * by (sin(angle) * d, cos(angle) * d).
     */
    public static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.atan2(x2 - x1, y2 - y1);
    }
}
