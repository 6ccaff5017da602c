/*
 * Cosine wave amplitude·cos(2π/period·(time − phase)) + offset over time in seconds mapped by the
 * base class's range mode.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class CosineSignal extends VfxSignal {
    public float amplitude;
    public float period, phase;
    public float offset;

    public CosineSignal(float magnitude, float period, float shift, float bias, float min, float max,
                      VfxSignal.OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        this.period = period;
        phase = shift;
        amplitude = magnitude;
        offset = bias;
    }

    @Override
    public double evaluate(double time) {
        // E.g. period 2, phase 0.5, time 1.5: w = π, cos = -1, giving offset − amplitude.
        double w = (2 * Math.PI) / period;
        return amplitude * Math.cos(w * (time - phase)) + offset;
    }
}
