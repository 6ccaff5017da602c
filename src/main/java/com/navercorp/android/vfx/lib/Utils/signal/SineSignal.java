/*
 * Sine wave amplitude·sin(2π/period·(time − phase)) + offset over time in seconds mapped by the
 * base class's range mode.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class SineSignal extends VfxSignal {
    public float amplitude;
    public float period, phase;
    public float offset;

    public SineSignal(float magnitude, float period, float shift, float bias, float min, float max,
                      VfxSignal.OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        this.period = period;
        phase = shift;
        amplitude = magnitude;
        offset = bias;
    }

    @Override
    public double evaluate(double time) {
        // E.g. period 4, phase 0, time 1: w = π/2, sin = 1, giving amplitude + offset.
        double w = (2 * Math.PI) / period;
        return amplitude * Math.sin(w * (time - phase)) + offset;
    }
}
