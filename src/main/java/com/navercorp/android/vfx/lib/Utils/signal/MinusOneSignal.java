/*
 * Constant -1 at every time; multiplying another signal by it negates that signal.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

public class MinusOneSignal extends VfxSignal {

    public MinusOneSignal(float min, float max, VfxSignal.OutRangedValueMode rangeMode){
        super(min, max, rangeMode);
    }

    @Override
    public double evaluate(double time) {
        return -1;
    }
}
