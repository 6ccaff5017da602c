/*
 * Straight line slope·time + intercept over mapped time, built from coefficients or from two
 * points.
 */
package com.navercorp.android.vfx.lib.Utils.signal;

import android.graphics.PointF;

// Represents y = ax + b linear equation
public class LinearSignal extends VfxSignal {
    public float slope, intercept;
    public boolean valid;

    public LinearSignal(float a, float b, float min, float max, OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);
        slope = a;
        intercept = b;
        valid = true;
    }

    public LinearSignal(PointF p1, PointF p2, float min, float max, OutRangedValueMode rangeMode) {
        super(min, max, rangeMode);

        // Slope
        float dx = p1.x - p2.x;
        // Equal x values mean a vertical line, so the signal is marked invalid and evaluate
        // returns NaN.
        if (dx == 0) {
            valid = false;
        } else {
            valid = true;
            float dy = p1.y - p2.y;
            // E.g. (1, 2) and (3, 6): slope -4 / -2 = 2, intercept 2 − 2·1 = 0.
            slope = dy / dx;
            intercept = p1.y - slope * p1.x;
        }
    }

    @Override
    public double evaluate(double time) {
        if(valid) {
            return slope * time + intercept;
        } else {
            return Double.NaN;
        }
    }
}
