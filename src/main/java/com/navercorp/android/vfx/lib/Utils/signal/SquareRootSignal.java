/*
 * Square-root curve scale·√(factor·(time − shift)) + offset over mapped time in seconds.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class SquareRootSignal extends VfxSignal {
    public float scale;
    public float factor, shift;
    public float offset;

    public SquareRootSignal(float magnitude, float growFactor, float range, float bias, float min, float max,
                           VfxSignal.OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        scale = magnitude;
        shift = range;
        factor = growFactor;
        offset = bias;
    }

    @Override
    public double evaluate(double time) {
        // Math.sqrt gives NaN when factor·(time − shift) is negative. E.g. factor 4, shift 1, time
        // 2: √4 = 2, giving 2·scale + offset.
        return scale * Math.sqrt(factor * (time - shift)) + offset;
    }
}
