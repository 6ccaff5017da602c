/*
 * Fixed signal: evaluate ignores time and returns the public value field, which may be reassigned
 * afterward.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class ConstantSignal extends VfxSignal {
    public float value;

    public ConstantSignal(float v, float min, float max, VfxSignal.OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        value = v;
    }

    @Override
    public double evaluate(double time) {
        return value;
    }
}
