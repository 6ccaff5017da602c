/*
 * Exponential curve amplitude·e^(rate·(time − shift)) + offset over time in seconds mapped by the
 * base class's range mode.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class ExponentialSignal extends VfxSignal {
    public float amplitude;
    public float rate, shift;
    public float offset;

    public ExponentialSignal(float magnitude, float growFactor, float range, float bias, float min, float max,
                             VfxSignal.OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        amplitude = magnitude;
        shift = range;
        rate = growFactor;
        offset = bias;
    }

    @Override
    public double evaluate(double time) {
        // At time = shift the exponent is 0, giving amplitude + offset; a negative rate makes it
        // decay.
        return amplitude * Math.exp(rate * (time - shift)) + offset;
    }
}
