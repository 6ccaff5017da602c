/*
 * Smooth S curve amplitude·tanh(rate·(time − shift)) + offset over mapped time in seconds.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class TanhSignal extends VfxSignal {
    public float amplitude;
    public float rate, shift;
    public float offset;

    public TanhSignal(float magnitude, float growFactor, float range, float bias, float min, float max,
                       VfxSignal.OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        amplitude = magnitude;
        shift = range;
        rate = growFactor;
        offset = bias;
    }

    @Override
    public double evaluate(double time) {
        // tanh stays within [-1, 1], so values lie between offset − |amplitude| and offset +
        // |amplitude|, passing offset at time = shift.
        return amplitude * Math.tanh(rate * (time - shift)) + offset;
    }
}
