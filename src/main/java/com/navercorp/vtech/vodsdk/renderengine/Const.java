/*
 * Shared double-precision math constants: multiples and fractions of pi, e and its logarithms, and
 * small tolerance values.
 */
package com.navercorp.vtech.vodsdk.renderengine;

public class Const {
    // e constant
    public static final double E = 2.71828182845904523536;

    // pi constants
    public static final double PI = 3.14159265358979323846;
    public static final double PIX2 = 6.28318530717958647693;
    public static final double PIOVER2 = 1.57079632679489661923;
    public static final double PIOVER4 = 0.78539816339744830962;
    public static final double M_1_PI = 0.31830988618379067154;
    // logarithm constants
    public static final double LOG10E = 0.4342944819032518276511;
    public static final double LOG2E = 1.4426950408889634;
    // tolerance constants
    public static final double EPSILON = 1.0e-6;
    /**
     * TOLERANCE is exactly twice FLOAT_SMALL.
     */
    public static final double TOLERANCE = 2.0e-37;
    public static final double FLOAT_SMALL = 1.0E-37;
}
