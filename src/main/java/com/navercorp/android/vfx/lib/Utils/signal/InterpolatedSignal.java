/*
 * Signal sampled from a curve interpolator built once from the parallel x and y lists passed to
 * the constructor.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

import java.util.List;

import interpolation.CurveInterpolator;

/**
 * Signal interpolated from sampled x and y values.
 */
public class InterpolatedSignal extends VfxSignal {
    public CurveInterpolator interpolator;

    public InterpolatedSignal(List<Float> xValues, List<Float> yValues, float min, float max, VfxSignal.OutRangedValueMode rangeMode){
        super(min, max, rangeMode);
        interpolator = CurveInterpolator.create(xValues, yValues);
    }

    @Override
    public double evaluate(double time) {
        // Mapped time in seconds is narrowed to float, so x samples use the same seconds scale.
        return interpolator.interpolate((float)time);
    }
}
