/*
 * Tangent wave amplitude·tan(π/period·(time − phase)) + offset over mapped time in seconds.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class TangentSignal extends VfxSignal {
    public float amplitude;
    public float period, phase;
    public float offset;

    public TangentSignal(float magnitude, float period, float shift, float bias, float min, float max,
                      VfxSignal.OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        this.period = period;
        phase = shift;
        amplitude = magnitude;
        offset = bias;
    }

    @Override
    public double evaluate(double time) {
        // tan repeats every π, so π/period makes one cycle per period; e.g. period 2, time − phase
        // = 0.5 gives tan(π/4) = 1.
        double w = Math.PI / period;
        return amplitude * Math.tan(w * (time - phase)) + offset;
    }
}
