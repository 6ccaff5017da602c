/*
 * Logarithmic curve scale·ln(rate·(time − shift)) + offset over mapped time in seconds.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class LogarithmSignal extends VfxSignal {
    public float scale;
    public float rate, shift;
    public float offset;

    public LogarithmSignal(float magnitude, float growFactor, float range, float bias, float min, float max,
                      VfxSignal.OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        scale = magnitude;
        shift = range;
        rate = growFactor;
        offset = bias;
    }

    @Override
    public double evaluate(double time) {
        // Math.log gives NaN for negative input and negative infinity at 0, so only rate·(time −
        // shift) > 0 is finite.
        return scale * Math.log(rate * (time - shift)) + offset;
    }
}
