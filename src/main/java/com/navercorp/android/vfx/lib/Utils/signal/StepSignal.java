/*
 * Step function jumping by height at threshold, over mapped time in seconds.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class StepSignal extends VfxSignal {
    public float threshold;
    public float base, height;

    public StepSignal(float stepHeight, float stepThreshold, float stepBase, float min, float max,
                      OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        threshold = stepThreshold;
        height = stepHeight;
        base = stepBase;
    }

    @Override
    public double evaluate(double time) {
        // E.g. height 2, base 0.5, threshold 1: time 0.5 gives 1, time 1 gives 3.
        return time >= threshold ? height * (base + 1) : height * base;
    }
}
