/*
 * Parabola a·t² + b·t + c over time in seconds mapped by the base class's range mode.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class QuadraticSignal extends VfxSignal {
    public float quadraticCoeff;
    public float linearCoeff;
    public float constantTerm;

    public QuadraticSignal(float a, float b, float c, float min, float max, VfxSignal.OutRangedValueMode rangeMode){
        super(min, max, rangeMode);
        quadraticCoeff = a;
        linearCoeff = b;
        constantTerm = c;
    }

    @Override
    public double evaluate(double time) {
        // E.g. 1, -2, 1 at time 1 gives 1 − 2 + 1 = 0.
        return (quadraticCoeff * Math.pow(time, 2) + (linearCoeff * time) + constantTerm);
    }
}
