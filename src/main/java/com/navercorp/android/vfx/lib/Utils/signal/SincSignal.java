/*
 * Unnormalized sinc, sin(t)/t, over mapped time in seconds.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class SincSignal extends VfxSignal{
    public SincSignal(float min, float max, VfxSignal.OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
    }

    @Override
    public double evaluate(double time){
        // Time 0 returns the limit 1 instead of 0/0, which is NaN.
        if (time == 0) return 1;
        else return (Math.sin(time) / time);
    }
}
